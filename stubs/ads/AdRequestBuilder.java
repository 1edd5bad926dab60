// Stand-in for Google Mobile Ads' AdRequest.Builder.
package ads;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class AdRequestBuilder {
    final Map<Class<?>, Bundle> extras = new HashMap<>();

    public AdRequestBuilder addNetworkExtras(Bundle bundle, Class<?> adapter) {
        extras.put(adapter, bundle);
        return this;
    }
}
