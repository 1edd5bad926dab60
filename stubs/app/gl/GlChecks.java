// Stand-in for CameraX's GLUtils checks (no registry serves CameraX).
package app.gl;

public final class GlChecks {
    public static void checkState(boolean state, boolean expected) {
        if (state != expected) throw new IllegalStateException("OpenGlRenderer is not initialized");
    }

    public static void checkGlThread(Thread glThread) {
        if (Thread.currentThread() != glThread) throw new IllegalStateException("Method call must be called on the GL thread.");
    }
}
