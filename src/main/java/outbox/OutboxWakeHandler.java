/*
 * Maps two Dart methods onto one named WorkManager job: schedule enqueues a one-time
 * OutboxWakeWorker run under WORK_NAME, and cancel cancels that unique work. Both then reply null,
 * while an unknown method replies not implemented and returns before that.
 */
package outbox;

import android.content.Context;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import com.jalrerix.app.OutboxWakeWorker;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** com.jalrerix.app/outbox_wake: Dart schedules or cancels the background outbox pass. */
public final class OutboxWakeHandler implements MethodChannel.MethodCallHandler {
    public static final String WORK_NAME = "outbox_wake";
    private final Context context;

    public OutboxWakeHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        WorkManager workManager = WorkManager.getInstance(context);
        switch (call.method) {
            // KEEP makes a repeated schedule a no-op while work with this name is still pending or
            // running.
            case "schedule": workManager.enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(OutboxWakeWorker.class)); break;
            case "cancel": workManager.cancelUniqueWork(WORK_NAME); break;
            default: result.notImplemented(); return;
        }
        result.success(null);
    }
}
