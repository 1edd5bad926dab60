// Stand-in for a CameraX controller holder (no registry serves CameraX).
package app.holder;

public class ControllerHolder {
    public final Object controller;

    public ControllerHolder(Object controller) {
        this.controller = controller;
    }
}
