// Stand-in for CameraX's AsyncFunction (no registry serves CameraX).
package app.futureutil;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncTransform {
    ListenableFuture apply(Object input);
}
