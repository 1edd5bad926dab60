// Stand-in for Google Mobile Ads' query-info generation (the ad service is not rebuilt: it reports a failure).
package adcache;

import android.content.Context;
import com.google.android.gms.internal.ads.a9_2;

public class AdPresenter {
    public static void load(Context context, ads.AdFormat format, ads.AdRequest request, a9_2 callback) {
        callback.onFailure("Ad service unavailable for " + format);
    }
}
