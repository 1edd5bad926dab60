// Stand-in for media3 TrackGroup.
package media;

public final class TrackGroup {
    public final String id;

    public TrackGroup(String id) { this.id = id; }
}
