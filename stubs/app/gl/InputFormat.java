// Stand-in for CameraX's GLUtils.InputFormat (no registry serves CameraX).
package app.gl;

public enum InputFormat {
    UNKNOWN, DEFAULT, YUV
}
