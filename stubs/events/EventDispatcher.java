// Stand-in for the renderer EventDispatcher of the ExoPlayer copy bundled in GMA.
package events;

import java.util.function.Consumer;

public class EventDispatcher {
    public android.os.Handler handler;
    public Consumer<Object> listener;
}
