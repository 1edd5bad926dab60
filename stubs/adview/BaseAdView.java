// Stand-in for GMA's BaseAdView (its loader records the requests).
package adview;

import android.content.Context;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class BaseAdView extends ViewGroup {
    public Loader adLoader = new Loader();

    public BaseAdView(Context context) { super(context); }

    /**
     * Empty here; the SDK's BaseAdView centres its visible child.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {}

    public static class Loader {
        public final List<Object> loaded = new ArrayList<>();

        public void load(Object parcel) { loaded.add(parcel); }
    }
}
