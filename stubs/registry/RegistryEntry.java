// Stand-in for a Flutter plugin's registry entry.
package registry;

public class RegistryEntry {
    public final Object value;

    public RegistryEntry(Object value) { this.value = value; }
}
