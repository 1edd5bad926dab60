// Stand-in for flutter_webrtc's audio-track wrapper interface.
package audio;

import org.webrtc.AudioTrackSink;

public interface AudioTrackAdapter {
    String id();

    void addSink(AudioTrackSink sink);

    void removeSink(AudioTrackSink sink);
}
