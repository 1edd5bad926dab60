// Stand-in for CameraX's SurfaceRequest (no registry serves CameraX).
package app.dispatch;

public class PendingSurfaceRequest {
    public static class Range {
        public final int bitDepth;

        public Range(int bitDepth) {
            this.bitDepth = bitDepth;
        }

        public boolean supportsYuv() {
            return bitDepth == 10;
        }
    }

    public final Range captureSupport;

    public PendingSurfaceRequest(Range captureSupport) {
        this.captureSupport = captureSupport;
    }
}
