// Stand-in for GMA's overlay background-image loader.
package overlay;

public class OverlayLoader {
    public Object overlay;
}
