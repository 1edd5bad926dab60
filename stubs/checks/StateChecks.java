// Stand-in for androidx.core's Preconditions.checkState (no registry serves androidx.core).
package checks;

public final class StateChecks {
    /**
     * The message comes first, unlike androidx.core, which takes the condition first.
     */
    public static void check(String message, boolean condition) {
        if (!condition) throw new IllegalStateException(message);
    }
}
