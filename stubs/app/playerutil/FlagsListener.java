// Stand-in for ExoPlayer's ListenerSet.IterationFinishedEvent (no registry serves ExoPlayer).
package app.playerutil;

public interface FlagsListener {
    void updatePlayerMetrics(Object listener, app.media.FlagSet events);
}
