// Stand-in for R8 API-outline helpers (PiP params builder, RemoteAction, receiver registration).
package org.apache.tika.parser;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;

public final class a_2 {
    public static void m(Context ctx, BroadcastReceiver receiver, IntentFilter filter) {
        ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static PictureInPictureParams.Builder a() {
        return new PictureInPictureParams.Builder();
    }

    public static RemoteAction e(Icon icon, String title, PendingIntent pi) {
        return new RemoteAction(icon, title, title, pi);
    }

    public static RemoteAction d(Icon icon, PendingIntent pi) {
        return new RemoteAction(icon, "End call", "End call", pi);
    }
}
