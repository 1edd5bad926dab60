// Stand-in for Flutter's MethodChannel.MethodCallHandler under a renamed package (no registry serves the Flutter embedding).
package channel;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}
