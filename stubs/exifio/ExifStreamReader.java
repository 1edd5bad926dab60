// Stand-in for androidx ExifInterface (no registry serves androidx.exifinterface); hands on to android's.
package exifio;

import android.media.ExifInterface;
import java.io.IOException;
import java.io.InputStream;

public class ExifStreamReader extends ExifInterface {
    public ExifStreamReader(InputStream in) throws IOException {
        super(in);
    }
}
