// Stand-in for LiveKit's repackaged WebRTC EglBase: a plain context holder, no real EGL.
package livekit.org.webrtc;

public interface EglBase {
    interface Context {
    }

    Context getEglBaseContext();

    void release();

    static EglBase create() {
        Context ctx = new Context() {};
        return new EglBase() {
            boolean released;

            public Context getEglBaseContext() {
                if (released) throw new IllegalStateException("EglBase released");
                return ctx;
            }

            public void release() {
                released = true;
            }
        };
    }
}
