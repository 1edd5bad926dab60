// Stand-in for CameraX's ImageProxy (no registry serves CameraX).
package app.dispatch;

import java.nio.ByteBuffer;

public interface ImageFrame {
    interface Plane {
        ByteBuffer getBuffer();

        int getRowStride();

        int getPixelStride();
    }

    Plane[] getPlanes();

    int getWidth();

    int getHeight();
}
