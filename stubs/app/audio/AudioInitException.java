// Stand-in for ExoPlayer's AudioSink.InitializationException (no registry serves ExoPlayer).
package app.audio;

public class AudioInitException extends Exception {
    public AudioInitException(Throwable cause) {
        super(cause);
    }
}
