// Stand-in for google_mobile_ads' AdInstanceManager (no registry serves the Flutter plugin).
package adloader;

import com.google.android.gms.ads.ResponseInfo;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;

public class AdInstanceManager {
    private final MethodChannel channel;

    public AdInstanceManager(MethodChannel channel) {
        this.channel = channel;
    }

    public void reportLoaded(int adId, ResponseInfo info) {
        Map<String, Object> args = event(adId, "onAdLoaded");
        // Sends only the response id, where the plugin sends a full response-info object.
        args.put("responseInfo", info == null ? null : info.responseId);
        channel.invokeMethod("onAdEvent", args);
    }

    public void reportPaidEvent(int adId, long valueMicros, int precision, String currencyCode) {
        Map<String, Object> args = event(adId, "onPaidEvent");
        args.put("valueMicros", valueMicros);
        args.put("precision", precision);
        args.put("currencyCode", currencyCode);
        channel.invokeMethod("onAdEvent", args);
    }

    private static Map<String, Object> event(int adId, String name) {
        Map<String, Object> args = new HashMap<>();
        args.put("adId", adId);
        args.put("eventName", name);
        return args;
    }
}
