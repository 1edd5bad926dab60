// Stand-in for the LiveKit client's Room: the LiveKit server is not rebuilt, so connect contacts no server; the
// server side (a test) fires the remote events through subscribeRemoteVideo and disconnectFromServer.
package io.livekit.android.room;

import io.livekit.android.room.track.LocalVideoTrack;
import io.livekit.android.room.track.RemoteVideoTrack;

public class Room {
    public interface Listener {
        void onRemoteVideoTrackSubscribed(RemoteVideoTrack track);

        void onDisconnected();
    }

    public Listener listener;
    public String url, token;
    public boolean connected, microphoneEnabled;
    public LocalVideoTrack cameraTrack;

    /** Joins the room at url; fails, as the client does, on a url that is not ws/wss or on a blank token. */
    public void connect(String url, String token) {
        if (!url.startsWith("ws://") && !url.startsWith("wss://")) {
            throw new IllegalArgumentException("Unsupported url scheme: " + url);
        }
        if (token.trim().isEmpty()) throw new IllegalArgumentException("Token is blank");
        this.url = url;
        this.token = token;
        connected = true;
    }

    public void setMicrophoneEnabled(boolean enabled) {
        // Only records the flag here; LiveKit's client publishes or unmutes a microphone track.
        microphoneEnabled = enabled;
    }

    /** Enabling gives the local camera track; disabling unpublishes it. */
    public LocalVideoTrack setCameraEnabled(boolean enabled) {
        // Enabling only creates an empty track object here; LiveKit starts a camera capturer and
        // publishes it.
        if (!enabled) cameraTrack = null;
        else if (cameraTrack == null) cameraTrack = new LocalVideoTrack();
        return cameraTrack;
    }

    public void disconnect() {
        connected = false;
        microphoneEnabled = false;
        cameraTrack = null;
    }

    public void subscribeRemoteVideo(RemoteVideoTrack track) {
        if (connected && listener != null) listener.onRemoteVideoTrackSubscribed(track);
    }

    public void disconnectFromServer() {
        if (!connected) return;
        disconnect();
        if (listener != null) listener.onDisconnected();
    }
}
