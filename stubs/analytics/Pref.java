// Stand-in for a measurement preference slot (a value with a default, read back after set).
package analytics;

public class Pref<T> {
    private final T def;
    private T value;

    public Pref(T def) { this.def = def; }

    public synchronized void set(T v) { value = v; }
    public void store(T v) { set(v); }
    public void save(T v) { set(v); }
    public synchronized T get() { return value != null ? value : def; }
}
