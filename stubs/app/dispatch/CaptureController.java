// Stand-in for CameraX ImageCapture's flash-mode lock (no registry serves CameraX).
package app.dispatch;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class CaptureController {
    public final AtomicReference<Integer> pendingValue = new AtomicReference<>();
    public final List<Integer> applied = new ArrayList<>();
    public int flashMode;

    public int getCurrentValue() {
        return flashMode;
    }

    public void update() {
        applied.add(flashMode);
    }
}
