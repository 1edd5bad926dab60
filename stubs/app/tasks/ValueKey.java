// Stand-in for ML Kit's sample key.
package app.tasks;

public final class ValueKey {
    public final String name;

    public ValueKey(String name) { this.name = name; }

    @Override
    public boolean equals(Object o) { return o instanceof ValueKey && ((ValueKey) o).name.equals(name); }

    @Override
    public int hashCode() { return name.hashCode(); }
}
