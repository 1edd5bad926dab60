// Stand-in for a CameraX controller (no registry serves CameraX).
package app.controller;

public class CameraController {
    public app.pipeline.PipelineHandle pipeline;
}
