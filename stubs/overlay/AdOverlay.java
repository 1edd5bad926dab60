// Stand-in for GMA's AdOverlay.
package overlay;

public class AdOverlay {
    public android.app.Activity activity;
}
