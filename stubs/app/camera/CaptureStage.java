// Stand-in for CameraX's CaptureConfig (no registry serves CameraX).
package app.camera;

import java.util.HashMap;
import java.util.Map;

/**
 * Options here are keyed by plain strings, while CameraX keys CaptureConfig options by
 * Config.Option objects.
 */
public class CaptureStage {
    public static final String JPEG_QUALITY = "camerax.core.captureConfig.jpegQuality";
    public static final String ROTATION = "camerax.core.captureConfig.rotation";

    public static class Options {
        public final Map<String, Object> values = new HashMap<>();

        public Object retrieve(String key, Object defaultValue) {
            return values.containsKey(key) ? values.get(key) : defaultValue;
        }
    }

    public final Options options = new Options();
}
