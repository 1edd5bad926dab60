// Stand-in for Flutter's MethodChannel under a renamed package (no registry serves the Flutter embedding).
package channel;

import io.flutter.plugin.common.BinaryMessenger;

public class MethodChannel extends io.flutter.plugin.common.MethodChannel {
    public MethodChannel(BinaryMessenger messenger, String name, Object codec, Object taskQueue) {
        super(messenger, name);
    }

    public void setMethodCallHandler(channel.MethodCallHandler handler) {
        super.setMethodCallHandler(handler == null ? null : handler::onMethodCall);
    }
}
