// Stand-in for CameraX's TransformUtils (no registry serves CameraX).
package exif;

import android.graphics.RectF;

public final class Transforms {
    public static final RectF unitRect = new RectF(-1, -1, 1, 1);
}
