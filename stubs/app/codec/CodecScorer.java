// Stand-in for ExoPlayer's MediaCodecUtil.ScoreProvider (no registry serves ExoPlayer).
package app.codec;

public interface CodecScorer {
    int shouldHandle(Object candidate);
}
