/*
 * Answers three call-screen methods from Dart against the bound FlutterCallActivity. Entering PiP
 * and closing the screen reply null after acting, and isInPip replies with the activity's current
 * flag. Any other method is reported as not implemented.
 */
package handlers;

import com.jalrerix.app.FlutterCallActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** Dart-to-native calls on com.jalrerix.app/flutter_call (kind 27). */
public final class ChannelCallHandler implements MethodChannel.MethodCallHandler {
    private final FlutterCallActivity activity;
    private final int kind;

    public ChannelCallHandler(FlutterCallActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "enterPipMode": activity.enterPipMode(); result.success(null); break;
            case "isInPip": result.success(activity.isInPip); break;
            case "closeCallScreen": activity.finish(); result.success(null); break;
            default: result.notImplemented();
        }
    }
}
