// Stand-in for the google_mobile_ads Flutter plugin: holds the native-ad factories (no registry serves it).
package io.flutter.plugins.googlemobileads;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import java.util.HashMap;
import java.util.Map;

public class GoogleMobileAdsPlugin implements FlutterPlugin {
    public interface NativeAdFactory {
    }

    public final Map<String, NativeAdFactory> nativeAdFactories = new HashMap<>();
}
