/*
 * Exercises the camera-side variants of TaskDispatcher: surface recreation, running an action on
 * an executor as a future, switching the renderer's input format through capture settings,
 * still-capture snapshot requests and preview forwarding. The renderer, processor and single-stage
 * list are rebuilt for each test. Tests set renderer fields directly to reach the paths guarded by
 * the initialization and thread checks.
 */
package app.dispatch;

import static org.junit.Assert.*;

import app.camera.*;
import app.cancel.DirectExecutor;
import app.controller.CameraController;
import app.futures.Completer;
import app.gl.InputFormat;
import app.holder.ControllerHolder;
import app.lambdas.LambdaAction;
import app.pipeline.PipelineHandle;
import app.preview.PreviewSurface;
import app.processing.*;
import app.tasks.FutureBridge;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

public class CameraDispatchTest {
    GlRenderer renderer = new GlRenderer();
    SurfaceProcessor processor = new SurfaceProcessor(renderer);
    ArrayList<CaptureStage> stages = new ArrayList<>(List.of(new CaptureStage()));

    /**
     * Unwraps the ExecutionException of a failed future and returns its cause's message; the test
     * fails if the future succeeded.
     */
    static String failure(ListenableFuture f) {
        return assertThrows(ExecutionException.class, f::get).getCause().getMessage();
    }

    /**
     * Applies capture settings through a dispatcher whose pending request has the given bit depth;
     * in yuvInput, 8 selects the default format and 10 selects YUV.
     */
    void settings(int bitDepth) {
        new TaskDispatcher(processor, new PendingSurfaceRequest(new PendingSurfaceRequest.Range(bitDepth))).applyCaptureSettings(new SurfaceSettings(true));
    }

    /**
     * Runs a still capture through the holder and controller chain; with a null pipeline the
     * future fails.
     */
    ListenableFuture capture(PipelineHandle pipeline) {
        return new TaskDispatcher(0, new CaptureCoordinator(new ControllerHolder(new CameraController(pipeline))), stages).apply(null);
    }

    @Test
    public void surfaceRecreation() {
        AtomicReference ref = new AtomicReference();
        PendingSurfaceRequest request = new PendingSurfaceRequest(null);
        Completer c = new Completer();
        // The returned description embeds the request's hash code, and the completer is stored in
        // the reference.
        assertEquals("SurfaceRequest-surface-recreation(" + request.hashCode() + ")", new TaskDispatcher(0, request, ref).attachSurface(c));
        assertSame(c, ref.get());
    }

    @Test
    public void actionOnExecutor() throws Exception {
        assertEquals("v", FutureBridge.toFuture(new TaskDispatcher(DirectExecutor.INSTANCE, new LambdaAction(() -> "v"))).get());
        assertEquals("x", failure(FutureBridge.toFuture(new TaskDispatcher(DirectExecutor.INSTANCE, new LambdaAction(() -> { throw new Exception("x"); })))));
        List<Runnable> queued = new ArrayList<>();
        boolean[] ran = {false};
        // The future is cancelled before the queued runnable runs, so the action must not execute.
        FutureBridge.toFuture(new TaskDispatcher(queued::add, new LambdaAction(() -> ran[0] = true))).cancel(false);
        queued.get(0).run();
        assertFalse(ran[0]);
    }

    @Test
    public void yuvInput() {
        // Until the renderer is marked initialized on its GL thread, applying settings throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> settings(10));
        renderer.initialized = true;
        renderer.glThread = Thread.currentThread();
        settings(8);
        assertEquals(InputFormat.DEFAULT, renderer.programFormat);
        settings(10);
        assertEquals(InputFormat.YUV, renderer.programFormat);
    }

    @Test
    public void stillCapture() {
        renderer.initialized = true;
        stages.get(0).options.values.put(CaptureStage.JPEG_QUALITY, 80);
        // Cancelling the capture future leaves the snapshot's own completer uncancelled. The JPEG
        // quality set in the stage options carries over to the snapshot.
        capture(new PipelineHandle(processor)).cancel(true);
        assertEquals(80, processor.pendingSnapshots.get(0).jpegQuality);
        assertFalse(processor.pendingSnapshots.get(0).completer.future.isCancelled());
        assertEquals("Failed to take picture: pipeline is not ready.", failure(capture(null)));
    }

    @Test
    public void previewForwarded() {
        PreviewSurface preview = new PreviewSurface();
        AtomicReference got = new AtomicReference();
        // The preview surface reaches the consumer even though attach gets null.
        new TaskDispatcher(0, preview, (SurfaceConsumer) got::set).attach(null);
        assertSame(preview, got.get());
    }
}
