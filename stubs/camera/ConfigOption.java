// Stand-in for CameraX Config.Option (CameraX is served by no registry).
package camera;

/**
 * No equals override, so options with the same id are distinct keys here, unlike CameraX's Option,
 * which compares by value.
 */
public final class ConfigOption {
    public final String id;

    public ConfigOption(String id) { this.id = id; }

    @Override
    public String toString() { return id; }
}
