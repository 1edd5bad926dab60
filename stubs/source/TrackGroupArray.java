// Stand-in for media3 TrackGroupArray.
package source;

import media.TrackGroup;

public final class TrackGroupArray {
    public final int length;
    private final TrackGroup[] groups;

    /**
     * Keeps the given array itself, while media3 copies the groups into an immutable list.
     */
    public TrackGroupArray(TrackGroup... groups) {
        this.groups = groups;
        length = groups.length;
    }

    public TrackGroup get(int i) { return groups[i]; }
}
