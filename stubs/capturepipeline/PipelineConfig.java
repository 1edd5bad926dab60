// Stand-in for CameraX's capture pipeline config (no registry serves CameraX).
package capturepipeline;

public class PipelineConfig {
}
