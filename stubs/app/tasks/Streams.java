// Stand-in for GMS IOUtils.closeQuietly.
package app.tasks;

import java.io.Closeable;
import java.io.IOException;

public class Streams {
    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try { c.close(); } catch (IOException ignored) {}
    }
}
