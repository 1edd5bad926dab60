// Stand-in for media3 HlsMediaPeriod: its wrappers report back through one MultiAdapter.
package hls;

import app.bridge.MultiAdapter;
import source.TrackGroupArray;

public class HlsMediaPeriod {
    public interface Callback {
        void onPrepared(HlsMediaPeriod period);

        void onContinueLoadingRequested(HlsMediaPeriod period);
    }

    public final Callback callback;
    public final HlsSampleStreamWrapper[] sampleStreamWrappers;
    public int pendingPrepareCount;
    public TrackGroupArray trackGroups;

    public HlsMediaPeriod(Callback callback, int wrapperCount) {
        this.callback = callback;
        MultiAdapter wrapperCallback = new MultiAdapter(this, 0);
        sampleStreamWrappers = new HlsSampleStreamWrapper[wrapperCount];
        for (int i = 0; i < wrapperCount; i++) sampleStreamWrappers[i] = new HlsSampleStreamWrapper(wrapperCallback);
        // Counted at construction here; media3 sets it in prepare(), after building the wrappers.
        pendingPrepareCount = wrapperCount;
    }
}
