// Stand-in for ExoPlayer's KeysExpiredException (no registry serves ExoPlayer).
package app.drm;

public class KeysExpiredException extends Exception {
}
