// Stand-in for Dagger's Preconditions (no registry serves it here).
package app.tasks;

public final class ProvisionChecks {
    public static <T> T checkNotNull(T value) {
        // Dagger's checkNotNull throws without this @Provides message.
        if (value == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
