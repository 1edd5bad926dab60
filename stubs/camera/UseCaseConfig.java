// Stand-in for CameraX UseCaseConfig.
package camera;

public interface UseCaseConfig {
    ConfigOption OPTION_CAPTURE_TYPE = new ConfigOption("camerax.core.useCase.captureType");
}
