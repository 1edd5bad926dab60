// Stand-in for CameraX TargetConfig.
package cameratarget;

import camera.ConfigOption;

public interface TargetConfig {
    ConfigOption OPTION_TARGET_CLASS = new ConfigOption("camerax.core.target.class");
    ConfigOption OPTION_TARGET_NAME = new ConfigOption("camerax.core.target.name");
}
