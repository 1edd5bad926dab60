// Stand-in for CameraX's Exif (no registry serves CameraX).
package exif;

import exifio.ExifStreamReader;

public class ExifData {
    public final ExifStreamReader reader;

    public ExifData(ExifStreamReader reader) {
        this.reader = reader;
    }
}
