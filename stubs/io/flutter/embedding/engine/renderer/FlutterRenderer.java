// Stand-in for Flutter's FlutterRenderer: tracks whether a frame is showing (no registry serves the Flutter embedding).
package io.flutter.embedding.engine.renderer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FlutterRenderer {
    private final List<FlutterUiDisplayListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean displaying;

    public boolean isDisplayingFlutterUi() {
        return displaying;
    }

    public void addIsDisplayingFlutterUiListener(FlutterUiDisplayListener listener) {
        listeners.add(listener);
        if (displaying) listener.onFlutterUiDisplayed();
    }

    /** The engine drew its first frame on the current surface. */
    public void onFirstFrame() {
        displaying = true;
        for (FlutterUiDisplayListener l : listeners) l.onFlutterUiDisplayed();
    }

    /** The surface was released; nothing shows until the next first frame. */
    public void stopRenderingToSurface() {
        // Only clears the flag and notifies listeners here; Flutter's renderer also tells the
        // engine the surface is destroyed.
        if (!displaying) return;
        displaying = false;
        for (FlutterUiDisplayListener l : listeners) l.onFlutterUiNoLongerDisplayed();
    }
}
