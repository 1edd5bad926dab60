// Stand-in for ML Kit's metric key (value equality).
package app.tasks;

public final class MetricKey {
    public final String name;

    public MetricKey(String name) { this.name = name; }

    @Override
    public boolean equals(Object o) { return o instanceof MetricKey && ((MetricKey) o).name.equals(name); }

    @Override
    public int hashCode() { return name.hashCode(); }
}
