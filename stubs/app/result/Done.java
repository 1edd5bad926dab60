// Stand-in for a Kotlin Unit-like marker (no registry serves it).
package app.result;

public final class Done {
    public static final Done INSTANCE = new Done();
}
