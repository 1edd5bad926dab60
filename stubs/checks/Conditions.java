// Stand-in for media3's Assertions.checkArgument.
package checks;

public final class Conditions {
    public static void checkArgument(boolean ok) {
        if (!ok) throw new IllegalArgumentException();
    }
}
