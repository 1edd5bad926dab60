// Stand-in for the Flutter embedding's navigation-channel default handler (kind 24 answers every call with null).
package measurement;

import channel.MethodCall;
import channel.MethodCallHandler;
import channel.MethodResult;

public class NavigationHandler implements MethodCallHandler {
    public final int kind;

    public NavigationHandler(int kind) { this.kind = kind; }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) { result.success(null); }
}
