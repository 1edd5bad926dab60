// Stand-in for CameraX StreamSharingConfig: holds an immutable options bundle.
package streamsharing;

import camera.OptionsBundle;
import camera.UseCaseConfig;

public class StreamSharingConfig implements UseCaseConfig {
    public final OptionsBundle config;

    public StreamSharingConfig(OptionsBundle config) { this.config = config; }
}
