// Stand-in for ExoPlayer's Tracks (no registry serves ExoPlayer).
package app.media;

import app.collect.ReadOnlyListIterator;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

public class TrackSelectionInfo {
    public static class Groups extends AbstractList<TrackGroupInfo> {
        private final List<TrackGroupInfo> items;

        Groups(List<TrackGroupInfo> items) {
            this.items = items;
        }

        @Override
        public TrackGroupInfo get(int i) { return items.get(i); }

        @Override
        public int size() { return items.size(); }

        @Override
        public ReadOnlyListIterator<TrackGroupInfo> listIterator(int i) {
            return new ReadOnlyListIterator<>(items.listIterator(i));
        }
    }

    public final Groups groups;

    public TrackSelectionInfo(TrackGroupInfo... groups) {
        this.groups = new Groups(Arrays.asList(groups));
    }

    public boolean containsType(int trackType) {
        for (TrackGroupInfo g : groups) {
            if (g.type != trackType) continue;
            for (boolean s : g.selected) if (s) return true;
        }
        return false;
    }
}
