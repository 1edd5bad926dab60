// Stand-in for the library session that owns a buffered output stream (library unknown).
package app.bridge;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class StreamSession {
    public final PrintStream stream;

    public StreamSession(OutputStream out) { stream = new PrintStream(new BufferedOutputStream(out), false); }
}
