// Stand-in for media3 HlsSampleStreamWrapper: prepared with its track groups, then reports to its callback.
package hls;

import app.bridge.MultiAdapter;
import source.SequenceableLoader;
import source.TrackGroupArray;

public class HlsSampleStreamWrapper implements SequenceableLoader {
    public final MultiAdapter callback;
    public TrackGroupArray trackGroups;
    private boolean prepared;

    public HlsSampleStreamWrapper(MultiAdapter callback) { this.callback = callback; }

    public void prepare(TrackGroupArray groups) {
        trackGroups = groups;
        prepared = true;
        // Reports at once here; media3 posts its onPrepared callback through a handler.
        callback.prepareTracks();
    }

    public void assertIsPrepared() {
        if (!prepared) throw new IllegalStateException();
    }
}
