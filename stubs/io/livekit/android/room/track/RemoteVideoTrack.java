// Stand-in for LiveKit's RemoteVideoTrack: holds its sinks.
package io.livekit.android.room.track;

import java.util.LinkedHashSet;
import java.util.Set;
import livekit.org.webrtc.VideoSink;

public class RemoteVideoTrack {
    public final Set<VideoSink> sinks = new LinkedHashSet<>();

    /**
     * Sinks are only stored; no frames reach them, whereas LiveKit's track forwards frames to each
     * renderer.
     */
    public void addRenderer(VideoSink sink) {
        sinks.add(sink);
    }

    public void removeRenderer(VideoSink sink) {
        sinks.remove(sink);
    }
}
