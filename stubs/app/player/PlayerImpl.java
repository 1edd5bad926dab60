// Stand-in for ExoPlayer's ExoPlayerImpl state (no registry serves ExoPlayer).
package app.player;

import app.media.PlaybackError;
import app.media.TrackSelectionInfo;

/**
 * Off the creating thread verifyThread always throws, while ExoPlayer only warns after
 * setThrowsWhenUsingWrongThread(false).
 */
public class PlayerImpl {
    public static class SelectorResult {
        public final TrackSelectionInfo tracks;

        public SelectorResult(TrackSelectionInfo tracks) {
            this.tracks = tracks;
        }
    }

    public static class Info {
        public SelectorResult trackSelectorResult = new SelectorResult(new TrackSelectionInfo());
        public PlaybackError playbackError;
        public int suppressionReason;
        public int playbackState = 1;
        public boolean playWhenReady;
    }

    private final Thread applicationThread = Thread.currentThread();
    public final Info playbackInfo = new Info();

    public void verifyThread() {
        if (Thread.currentThread() != applicationThread) throw new IllegalStateException("Player is accessed on the wrong thread.");
    }

    public int getPlaybackState() {
        verifyThread();
        return playbackInfo.playbackState;
    }

    public boolean getPlayWhenReady() {
        verifyThread();
        return playbackInfo.playWhenReady;
    }
}
