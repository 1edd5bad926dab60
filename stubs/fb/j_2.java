// Stand-in for LiveKit's LocalVideoTrack (renamed): holds its sinks and enabled state.
package fb;

import java.util.LinkedHashSet;
import java.util.Set;
import livekit.org.webrtc.VideoSink;

public class j_2 {
    public final Set<VideoSink> sinks = new LinkedHashSet<>();
    public boolean enabled = true;

    public void a(VideoSink sink) {
        sinks.add(sink);
    }

    public void h(VideoSink sink) {
        sinks.remove(sink);
    }
}
