// Stand-in for media3's Assertions.checkNotNull.
package shared;

public final class Checks {
    public static <T> T checkNotNull(T v) {
        if (v == null) throw new NullPointerException();
        return v;
    }
}
