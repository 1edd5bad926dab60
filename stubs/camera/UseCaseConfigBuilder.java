// Stand-in for CameraX UseCaseConfig.Builder.
package camera;

public interface UseCaseConfigBuilder {
    UseCaseConfig getUseCaseConfig();

    MutableConfig getMutableConfig();
}
