// Stand-in for ExoPlayer's DecoderInitializationException (no registry serves ExoPlayer).
package app.codec;

public class DecoderInitException extends Exception {
    public final String diagnosticInfo;

    public DecoderInitException(String diagnosticInfo) {
        this.diagnosticInfo = diagnosticInfo;
    }
}
