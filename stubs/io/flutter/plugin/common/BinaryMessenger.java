// Stand-in for Flutter's BinaryMessenger: carries method calls by channel name (no registry serves the Flutter embedding).
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
