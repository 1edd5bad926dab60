// Stand-in for WorkManager's receiver that turns the constraint proxies on and off.
package androidx.work.impl.background.systemalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import tasks.TaskRunner;

public class ConstraintProxyUpdateReceiver extends BroadcastReceiver {
    public static final String a = "ConstrntProxyUpdtRecvr";

    @Override
    public void onReceive(Context context, Intent intent) {
        PendingResult result = goAsync();
        new Thread(new TaskRunner(22, intent, context, result, false)).start();
    }
}
