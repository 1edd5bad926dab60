// Stand-in for Flutter's obfuscated MethodChannel (no registry serves the Flutter embedding).
package ya;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public class s_2 extends MethodChannel {
    public s_2(BinaryMessenger messenger, String name) {
        super(messenger, name);
    }

    public void b(MethodCallHandler handler) {
        setMethodCallHandler(handler);
    }

    public void a(String method, Object arguments, Result callback) {
        invokeMethod(method, arguments, callback);
    }
}
