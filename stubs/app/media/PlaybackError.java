// Stand-in for ExoPlayer's PlaybackException (no registry serves ExoPlayer).
package app.media;

public class PlaybackError extends Exception {
    public final int errorCode;

    public PlaybackError(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }
}
