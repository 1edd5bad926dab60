// Stand-in for WebRTC's AudioTrackSink (the WebRTC AAR is served by no registry).
package org.webrtc;

import java.nio.ByteBuffer;

public interface AudioTrackSink {
    void onData(ByteBuffer audio, int bitsPerSample, int sampleRate, int channels, int frames, long timestampMs);
}
