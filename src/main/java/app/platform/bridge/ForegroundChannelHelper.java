package app.platform.bridge;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;
import com.jalrerix.app.CallForegroundService;

/** Call channel, foreground-service start, receiver registration and PiP calls of the call screens. */
public final class ForegroundChannelHelper {
    private ForegroundChannelHelper() {}

    public static void ensureInitialized() {}

    public static void preparePictureInPicture() {}

    public static void prepareRemoteAction() {}

    public static NotificationChannel createCallChannel(String name) {
        return new NotificationChannel(CallForegroundService.CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void configureChannel(NotificationChannel ch) {
        ch.setSound(null, null);
        ch.enableVibration(false);
    }

    public static void applyChannelSettings(NotificationChannel ch) {
        ch.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        ch.setShowBadge(false);
    }

    public static void startForegroundService(Context ctx, Intent intent) {
        ctx.startForegroundService(intent);
    }

    public static void startForegroundCompat(Context ctx, Intent intent) {
        ctx.startForegroundService(intent);
    }

    public static void registerReceiver(Context ctx, BroadcastReceiver r, IntentFilter f) {
        ctx.registerReceiver(r, f, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerDndReceiver(Context ctx, BroadcastReceiver r, IntentFilter f) {
        registerReceiver(ctx, r, f);
    }

    public static void registerScreenStateReceiver(Context ctx, BroadcastReceiver r, IntentFilter f) {
        registerReceiver(ctx, r, f);
    }

    public static void enterPictureInPicture(Activity activity, PictureInPictureParams params) {
        activity.enterPictureInPictureMode(params);
    }

    public static void enterPictureInPictureMode(Activity activity, PictureInPictureParams params) {
        activity.enterPictureInPictureMode(params);
    }

    public static RemoteAction createRemoteAction(Icon icon, CharSequence title, CharSequence description, PendingIntent intent) {
        return new RemoteAction(icon, title, description, intent);
    }
}
