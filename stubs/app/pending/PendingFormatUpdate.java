// Stand-in for ExoPlayer's MediaMetricsListener.PendingFormatUpdate (no registry serves ExoPlayer).
package app.pending;

import app.media.TrackFormat;

public class PendingFormatUpdate {
    public final TrackFormat format;
    public final int selectionReason;
    public final String sessionId;

    public PendingFormatUpdate(TrackFormat format, int selectionReason, String sessionId) {
        this.format = format;
        this.selectionReason = selectionReason;
        this.sessionId = sessionId;
    }
}
