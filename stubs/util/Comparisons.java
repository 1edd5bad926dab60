// Stand-in for the phenotype snapshot comparison (value equality).
package util;

public class Comparisons {
    public static boolean isSame(SnapshotData a, SnapshotData b) { return java.util.Objects.equals(a, b); }
}
