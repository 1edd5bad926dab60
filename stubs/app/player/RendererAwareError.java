// Stand-in for ExoPlayer's ExoPlaybackException (no registry serves ExoPlayer).
package app.player;

public class RendererAwareError extends app.media.PlaybackError {
    public final int type;
    public final int rendererFormatSupport;

    public RendererAwareError(int errorCode, Throwable cause, int type, int rendererFormatSupport) {
        super(errorCode, cause);
        this.type = type;
        this.rendererFormatSupport = rendererFormatSupport;
    }
}
