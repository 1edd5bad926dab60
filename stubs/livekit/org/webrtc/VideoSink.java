// Stand-in for LiveKit's repackaged WebRTC VideoSink (LiveKit/WebRTC is not served).
package livekit.org.webrtc;

/**
 * Lacks WebRTC's onFrame method.
 */
public interface VideoSink {
}
