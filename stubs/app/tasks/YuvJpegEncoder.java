// Stand-in for CameraX's ImageUtil.yuvImageToJpegByteArray (no registry serves CameraX).
package app.tasks;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import app.dispatch.ImageFrame;
import imageencode.EncodeException;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public final class YuvJpegEncoder {
    public static byte[] encode(ImageFrame image, Rect crop, int quality, int rotationDegrees) throws EncodeException {
        int w = image.getWidth(), h = image.getHeight(), k = 0;
        ImageFrame.Plane[] p = image.getPlanes();
        byte[] nv21 = new byte[w * h + 2 * ((w + 1) / 2) * ((h + 1) / 2)];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) nv21[k++] = at(p[0], x, y);
        for (int y = 0; y < (h + 1) / 2; y++)
            for (int x = 0; x < (w + 1) / 2; x++) {
                nv21[k++] = at(p[2], x, y);
                nv21[k++] = at(p[1], x, y);
            }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // YuvImage encodes natively; where that is unavailable the crop goes through a Bitmap.
        if (!new YuvImage(nv21, ImageFormat.NV21, w, h, null).compressToJpeg(crop, quality, out)) {
            out.reset();
            int cw = crop.width(), ch = crop.height();
            int[] argb = new int[cw * ch];
            for (int y = 0; y < ch; y++)
                for (int x = 0; x < cw; x++) {
                    int px = x + crop.left, py = y + crop.top, c = w * h + (py / 2) * 2 * ((w + 1) / 2) + (px / 2) * 2;
                    int Y = nv21[py * w + px] & 255, V = (nv21[c] & 255) - 128, U = (nv21[c + 1] & 255) - 128;
                    argb[y * cw + x] = 0xFF000000 | clamp(Y + 1.402f * V) << 16
                            | clamp(Y - 0.344f * U - 0.714f * V) << 8 | clamp(Y + 1.772f * U);
                }
            if (!Bitmap.createBitmap(argb, cw, ch, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, quality, out))
                throw new EncodeException("Encode bitmap failed.");
        }
        byte[] jpeg = out.toByteArray();
        if (jpeg.length < 2) throw new EncodeException("Encode bitmap failed.");
        int orientation = rotationDegrees == 90 ? 6 : rotationDegrees == 180 ? 3 : rotationDegrees == 270 ? 8 : 1;
        // Writes a minimal APP1 Exif block holding only orientation; CameraX writes a fuller Exif
        // record.
        ByteBuffer app1 = ByteBuffer.allocate(jpeg.length + 36).put(jpeg, 0, 2);
        app1.putShort((short) 0xFFE1).putShort((short) 34).put(new byte[] {'E', 'x', 'i', 'f', 0, 0})
                .putInt(0x4D4D002A).putInt(8).putShort((short) 1).putShort((short) 0x0112).putShort((short) 3)
                .putInt(1).putShort((short) orientation).putShort((short) 0).putInt(0);
        return app1.put(jpeg, 2, jpeg.length - 2).array();
    }

    private static byte at(ImageFrame.Plane plane, int x, int y) {
        return plane.getBuffer().get(y * plane.getRowStride() + x * plane.getPixelStride());
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, (int) v));
    }
}
