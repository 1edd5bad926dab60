// Stand-in for CameraX MutableOptionsBundle.
package camera;

import java.util.LinkedHashMap;

public class MutableOptionsBundle extends OptionsBundle implements MutableConfig {
    /**
     * Keeps options in insertion order, unlike CameraX, which sorts them by id.
     */
    public MutableOptionsBundle() { super(new LinkedHashMap<>()); }

    @Override
    public void insertOption(ConfigOption option, Object value) { options.put(option, value); }
}
