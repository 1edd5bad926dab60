// Stand-in for CameraX's ImageUtil.CodecFailedException (no registry serves CameraX).
package imageencode;

public class EncodeException extends Exception {
    public EncodeException(String message) {
        super(message);
    }
}
