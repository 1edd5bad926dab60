// Stand-in for CameraX's failed ImmediateFuture (no registry serves CameraX).
package app.futureutil;

import com.google.common.util.concurrent.AbstractFuture;

public class FailedFuture extends AbstractFuture<Object> {
    public FailedFuture(Throwable error, int kind) {
        setException(error);
    }
}
