// Stand-in for ExoPlayer's ListenerSet.Event (no registry serves ExoPlayer).
package app.playerutil;

public interface ListenerEvent {
    void updateState(Object listener);
}
