// Stand-in for ExoPlayer's MediaLoadData (no registry serves ExoPlayer).
package app.loading;

import app.media.TrackFormat;

public class LoadData {
    public final int trackType;
    public final TrackFormat trackFormat;
    public final int selectionReason;

    public LoadData(int trackType, TrackFormat trackFormat, int selectionReason) {
        this.trackType = trackType;
        this.trackFormat = trackFormat;
        this.selectionReason = selectionReason;
    }
}
