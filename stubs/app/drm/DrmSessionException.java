// Stand-in for ExoPlayer's DrmSession.DrmSessionException (no registry serves ExoPlayer).
package app.drm;

public class DrmSessionException extends java.io.IOException {
    public DrmSessionException(Throwable cause) {
        super(cause);
    }
}
