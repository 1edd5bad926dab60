package bridge;

import android.content.Context;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import kotlinx.coroutines.CompletableDeferred;

/** Boots a UI-less engine for the outbox; Dart reports "reportResult" {signal} on the outbox channel. */
public final class HeadlessOutboxRunner {
    public static final String CHANNEL = "com.jalrerix.app/outbox_wake";
    /** The engine of the running outbox pass, or null. */
    public static volatile FlutterEngine engine;

    private HeadlessOutboxRunner() {}

    public static FlutterEngine start(Context ctx, CompletableDeferred<String> completion) {
        FlutterEngine e;
        try {
            e = new FlutterEngine(ctx.getApplicationContext());
        } catch (RuntimeException ex) {
            completion.complete("bootFailed");
            return null;
        }
        e.initialRoute = "/outbox";
        new MethodChannel(e.getDartExecutor().getBinaryMessenger(), CHANNEL).setMethodCallHandler((call, result) -> {
            if (!"reportResult".equals(call.method)) {
                result.notImplemented();
                return;
            }
            String signal = call.argument("signal");
            completion.complete(signal != null ? signal : "done");
            engine = null;
            result.success(null);
        });
        e.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        engine = e;
        return e;
    }
}
