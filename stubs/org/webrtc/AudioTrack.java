// Stand-in for WebRTC's AudioTrack: keeps the sinks the audio path feeds.
package org.webrtc;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AudioTrack extends MediaStreamTrack {
    public final Set<AudioTrackSink> sinks = new CopyOnWriteArraySet<>();

    public AudioTrack(String id) { super(id); }

    public void addSink(AudioTrackSink sink) { sinks.add(sink); }

    public void removeSink(AudioTrackSink sink) { sinks.remove(sink); }
}
