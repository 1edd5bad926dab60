// Stand-in for a CameraX controller (no registry serves CameraX).
package app.controller;

public class CameraController {
    public final app.pipeline.PipelineHandle pipeline;

    public CameraController(app.pipeline.PipelineHandle pipeline) {
        this.pipeline = pipeline;
    }
}
