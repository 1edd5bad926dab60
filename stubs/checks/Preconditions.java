// Stand-in for GMS common's Preconditions.
package checks;

public class Preconditions {
    public static String checkNotEmpty(String s) {
        if (s == null || s.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return s;
    }

    public static <T> T checkNotNull(T t) {
        if (t == null) throw new NullPointerException("null reference");
        return t;
    }

    /**
     * The message comes first here, while the GMS method takes the condition first.
     */
    public static void checkState(String message, boolean expression) {
        if (!expression) throw new IllegalStateException(message);
    }
}
