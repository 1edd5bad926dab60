// Stand-in for LiveKit's RemoteVideoTrack (renamed): holds its sinks.
package fb;

import java.util.LinkedHashSet;
import java.util.Set;
import livekit.org.webrtc.VideoSink;

public class q_2 {
    public final Set<VideoSink> sinks = new LinkedHashSet<>();

    public void a(VideoSink sink) {
        sinks.add(sink);
    }

    public void e(VideoSink sink) {
        sinks.remove(sink);
    }
}
