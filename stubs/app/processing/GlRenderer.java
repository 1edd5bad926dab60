// Stand-in for CameraX's OpenGlRenderer: keeps its program state, draws nothing (no registry serves CameraX).
package app.processing;

import app.gl.InputFormat;

public class GlRenderer {
    public static class Output {
    }

    public boolean initialized;
    public Thread glThread;
    public InputFormat inputFormat = InputFormat.UNKNOWN;
    public Output activeOutput;
    public InputFormat programFormat;
    public Output programOutput;

    public void rebuildProgram(Output output) {
        programFormat = inputFormat;
        programOutput = output;
    }
}
