// Stand-in for ExoPlayer's Tracks.Group (no registry serves ExoPlayer).
package app.media;

public class TrackGroupInfo {
    public static class Group {
        public final TrackFormat[] formats;

        Group(TrackFormat[] formats) {
            this.formats = formats;
        }
    }

    public final int type;
    public final int length;
    public final boolean[] selected;
    public final Group group;

    public TrackGroupInfo(int type, boolean[] selected, TrackFormat... formats) {
        this.type = type;
        this.length = formats.length;
        this.selected = selected;
        this.group = new Group(formats);
    }
}
