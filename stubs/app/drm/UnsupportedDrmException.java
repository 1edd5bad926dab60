// Stand-in for ExoPlayer's UnsupportedDrmException (no registry serves ExoPlayer).
package app.drm;

public class UnsupportedDrmException extends Exception {
}
