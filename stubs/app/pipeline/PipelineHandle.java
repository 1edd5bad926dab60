// Stand-in for a CameraX processing node (no registry serves CameraX).
package app.pipeline;

public class PipelineHandle {
    public final Object processor;

    public PipelineHandle(Object processor) {
        this.processor = processor;
    }
}
