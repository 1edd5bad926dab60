// Stand-in for CameraX MutableConfig.
package camera;

public interface MutableConfig {
    void insertOption(ConfigOption option, Object value);
}
