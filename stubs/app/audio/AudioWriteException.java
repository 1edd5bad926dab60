// Stand-in for ExoPlayer's AudioSink.WriteException (no registry serves ExoPlayer).
package app.audio;

public class AudioWriteException extends Exception {
    public final int errorCode;

    public AudioWriteException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }
}
