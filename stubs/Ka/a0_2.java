// Stand-in for the google_mobile_ads Flutter plugin (obfuscated name): holds the native-ad factories (no registry serves it).
package Ka;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import java.util.HashMap;
import java.util.Map;

public class a0_2 implements FlutterPlugin {
    public interface NativeAdFactory {
    }

    public final Map<String, NativeAdFactory> U0 = new HashMap<>();
}
