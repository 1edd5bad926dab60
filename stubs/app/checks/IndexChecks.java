// Stand-in for ExoPlayer's Assertions.checkIndex (no registry serves ExoPlayer).
package app.checks;

public final class IndexChecks {
    public static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException();
        return index;
    }
}
