// Stand-in for CameraX's ImageCaptureException (no registry serves CameraX).
package app.dispatch;

public class ImageCaptureFailure extends Exception {
    public ImageCaptureFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
