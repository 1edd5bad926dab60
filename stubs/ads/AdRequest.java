// Stand-in for Google Mobile Ads' AdRequest built from its builder.
package ads;

import android.os.Bundle;
import java.util.Map;

public class AdRequest extends adview.AdRequest {
    public final Map<Class<?>, Bundle> networkExtras;

    public AdRequest(AdRequestBuilder builder) { networkExtras = builder.extras; }
}
