// Stand-in for media3 DashMediaSource: the manifest state the loader callbacks read and write.
// Timeline building, HTTP time and NTP loads are not rebuilt; the requests are recorded in `calls`.
package dash;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import dashmanifest.DashManifest;
import dashtiming.UtcTimingElement;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import source.EventDispatcher;
import source.LoadEventInfo;
import upstream.LoadErrorHandlingPolicy;
import upstream.ParsingLoadable;

public class DashMediaSource {
    public final List<String> calls = new ArrayList<>();
    public final EventDispatcher manifestEventDispatcher = new EventDispatcher();
    public final LoadErrorHandlingPolicy loadErrorHandlingPolicy = new LoadErrorHandlingPolicy();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable refreshManifestRunnable = () -> calls.add("refresh");
    public final Object manifestUriLock = new Object();
    public DashManifest manifest;
    public long expiredManifestPublishTimeUs = -9223372036854775807L;
    public long elapsedRealtimeOffsetMs = -9223372036854775807L;
    public int staleManifestReloadAttempt, firstPeriodId;
    public IOException manifestFatalError;
    public boolean manifestLoadPending;
    public long manifestLoadStartTimestampMs, manifestLoadEndTimestampMs;
    public Uri manifestUri;

    public DashMediaSource(Uri manifestUri) { this.manifestUri = manifestUri; }

    public void processManifest(boolean scheduleRefresh) { calls.add("process"); }

    public void onUtcTimestampResolutionError(IOException error) {
        Log.e("DashMediaSource", "Failed to resolve time offset.", error);
        calls.add("utcError");
        processManifest(true);
    }

    public void resolveUtcTimingElementHttp(UtcTimingElement timing, ParsingLoadable.Parser parser) {
        calls.add("http:" + parser.getClass().getSimpleName() + ":" + timing.value);
    }

    public void loadNtpTimeOffset() { calls.add("ntp"); }

    public void onLoadCanceled(ParsingLoadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
        // Unlike media3, which also tells the load error handling policy that the load task
        // concluded, this stub only dispatches the cancel event.
        manifestEventDispatcher.loadCanceled(new LoadEventInfo(loadable.dataSpec, loadable.dataSource.lastOpenedUri,
                loadable.dataSource.lastResponseHeaders, elapsedRealtimeMs, loadDurationMs, loadable.dataSource.bytesRead), loadable.type);
    }
}
