// Stand-in for media3 DASH Period.
package dashmanifest;

public final class Period {
    public final String id;
    public final long startMs;

    public Period(String id, long startMs) {
        this.id = id;
        this.startMs = startMs;
    }
}
