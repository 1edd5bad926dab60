// Stand-in for ExoPlayer's MediaCodecDecoderException (no registry serves ExoPlayer).
package app.codec;

public class DecoderException extends Exception {
    public final int errorCode;

    public DecoderException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }
}
