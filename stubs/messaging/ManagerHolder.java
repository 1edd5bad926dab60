// Stand-in for Play services' cloud-messaging IPC client. Google Play services is not rebuilt: without its
// package installed a request fails, otherwise it is handed over (kept in `delivered`).
package messaging;

import android.content.Context;
import android.content.pm.PackageManager;
import async.ReportTask;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ManagerHolder {
    private static ManagerHolder instance;
    private final Context context;
    public int nextId;
    public final List<MessageAckRequest> delivered = new ArrayList<>();

    private ManagerHolder(Context context) { this.context = context; }

    public static synchronized ManagerHolder getInstance(Context context) {
        if (instance == null) instance = new ManagerHolder(context.getApplicationContext());
        return instance;
    }

    public ReportTask send(MessageAckRequest request) {
        ReportTask task = new ReportTask();
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            task.setException(new IOException("MISSING_INSTANCEID_SERVICE"));
            return task;
        }
        // The request is only kept in delivered and the task succeeds at once; the real client
        // sends it to Play services over IPC.
        synchronized (this) { delivered.add(request); }
        task.setResult(null);
        return task;
    }
}
