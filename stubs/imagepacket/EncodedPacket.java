// Stand-in for CameraX's Packet (no registry serves CameraX).
package imagepacket;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;
import exif.ExifData;

public class EncodedPacket {
    private final Object data;
    private final ExifData exif;
    public final int format;
    private final Size size;
    private final Rect cropRect;
    private final int rotationDegrees;
    private final Matrix transform;
    private final Object captureResult;

    public EncodedPacket(Object data, ExifData exif, int format, Size size, Rect cropRect, int rotationDegrees,
            Matrix transform, Object captureResult) {
        this.data = data;
        this.exif = exif;
        this.format = format;
        this.size = size;
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
        this.transform = transform;
        this.captureResult = captureResult;
    }

    public Object getData() { return data; }

    public ExifData getExif() { return exif; }

    public Size getSize() { return size; }

    public Rect getCropRect() { return cropRect; }

    public int getRotationDegrees() { return rotationDegrees; }

    public Matrix getSensorToBufferTransform() { return transform; }

    public Object getCameraCaptureResult() { return captureResult; }
}
