// Stand-in for google_mobile_ads' FlutterNativeAd (no registry serves the Flutter plugin).
package adloader;

import android.content.Context;
import android.view.View;

/**
 * Holds fields only; FlutterNativeAd also has load and dispose methods.
 */
public class NativeAdLoader {
    public final int adId;
    public final Context context;
    public final AdInstanceManager callRegistry;
    public final Object layoutHost;
    public final TemplateOptions templateOptions;
    public View templateView;
    public View adView;

    public NativeAdLoader(int adId, Context context, AdInstanceManager callRegistry, Object layoutHost,
            TemplateOptions templateOptions) {
        this.adId = adId;
        this.context = context;
        this.callRegistry = callRegistry;
        this.layoutHost = layoutHost;
        this.templateOptions = templateOptions;
    }
}
