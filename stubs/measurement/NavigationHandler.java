// Stand-in for the Flutter embedding's navigation-channel default handler (kind 24 answers every call with null).
package measurement;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class NavigationHandler implements MethodChannel.MethodCallHandler {
    public final int kind;

    public NavigationHandler(int kind) { this.kind = kind; }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) { result.success(null); }
}
