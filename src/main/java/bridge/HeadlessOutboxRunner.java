/*
 * Starts a Flutter engine with no UI on the /outbox route and resolves the given deferred with the
 * signal Dart reports back. The engine stays in a static field while the pass runs.
 */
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
        FlutterEngine flutterEngine;
        try {
            // A failed engine boot completes the deferred with "bootFailed" and returns null.
            flutterEngine = new FlutterEngine(ctx.getApplicationContext());
        } catch (RuntimeException e) {
            completion.complete("bootFailed");
            return null;
        }
        flutterEngine.initialRoute = "/outbox";
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL).setMethodCallHandler((call, result) -> {
            if (!"reportResult".equals(call.method)) {
                result.notImplemented();
                return;
            }
            String signal = call.argument("signal");
            // A missing signal counts as "done". The deferred keeps only its first completion, so
            // later reports change nothing.
            completion.complete(signal != null ? signal : "done");
            // Clearing the engine field marks the pass as finished.
            engine = null;
            result.success(null);
        });
        // The route and the handler are set before the entrypoint runs, so Dart's first report
        // finds the channel.
        flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        engine = flutterEngine;
        return flutterEngine;
    }
}
