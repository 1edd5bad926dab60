// Stand-in for ExoPlayer's Tracks (no registry serves ExoPlayer).
package app.media;

import com.google.common.collect.ImmutableList;

public class TrackSelectionInfo {
    public final ImmutableList<TrackGroupInfo> groups;

    public TrackSelectionInfo(TrackGroupInfo... groups) {
        this.groups = ImmutableList.copyOf(groups);
    }

    public boolean containsType(int trackType) {
        for (TrackGroupInfo g : groups) {
            if (g.type != trackType) continue;
            // Counts only selected tracks; ExoPlayer's containsType checks the type alone.
            for (boolean s : g.selected) if (s) return true;
        }
        return false;
    }
}
