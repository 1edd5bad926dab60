// Stand-in for LiveKit's repackaged WebRTC SurfaceViewRenderer: keeps its settings, renders nothing.
package livekit.org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    public EglBase.Context eglContext;
    public boolean mirror, hardwareScaler;

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context context, Object rendererEvents) {
        // rendererEvents is ignored; WebRTC's renderer reports first frame and resolution changes
        // to it.
        eglContext = context;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setEnableHardwareScaler(boolean enabled) {
        hardwareScaler = enabled;
    }

    public void release() {
        eglContext = null;
    }
}
