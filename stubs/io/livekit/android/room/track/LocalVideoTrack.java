// Stand-in for LiveKit's LocalVideoTrack: holds its sinks and enabled state.
package io.livekit.android.room.track;

import java.util.LinkedHashSet;
import java.util.Set;
import livekit.org.webrtc.VideoSink;

public class LocalVideoTrack {
    public final Set<VideoSink> sinks = new LinkedHashSet<>();
    public boolean enabled = true;

    public void addRenderer(VideoSink sink) {
        sinks.add(sink);
    }

    public void removeRenderer(VideoSink sink) {
        sinks.remove(sink);
    }
}
