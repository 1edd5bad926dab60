/*
 * Binds the call_foreground channel on the given engine's messenger at construction and serves it
 * from the call activity. It can send the task to the back, stop CallForegroundService, or
 * broadcast CALL_ENDED. Each handled method replies null after acting, and unknown ones reply not
 * implemented.
 */
package plugins;

import android.content.Intent;
import com.jalrerix.app.CallForegroundService;
import com.jalrerix.app.FlutterCallActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** Call-control channel of the Flutter call screen's engine, bound to that activity. */
public final class FlutterCallBridge implements MethodChannel.MethodCallHandler {
    private final FlutterCallActivity activity;

    public FlutterCallBridge(FlutterCallActivity activity, FlutterEngine engine) {
        this.activity = activity;
        new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), "com.jalrerix.app/call_foreground")
                .setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "moveTaskToBack": activity.moveTaskToBack(true); break;
            case "stopCallService": activity.stopService(new Intent(activity, CallForegroundService.class)); break;
            // setPackage limits delivery of CALL_ENDED to receivers in this app's own package.
            case "endCallFromFlutter": activity.sendBroadcast(new Intent("com.jalrerix.app.CALL_ENDED").setPackage(activity.getPackageName())); break;
            default: result.notImplemented(); return;
        }
        result.success(null);
    }
}
