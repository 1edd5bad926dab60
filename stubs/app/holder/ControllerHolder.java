// Stand-in for a CameraX controller holder (no registry serves CameraX).
package app.holder;

public class ControllerHolder {
    public Object controller;
}
