/*
 * Wraps the platform calls for the call notification channel, foreground-service starts, receiver
 * registration, picture-in-picture and PiP remote actions, so callers go through one place.
 * Several pairs are aliases of each other. Both foreground starts, both PiP entries, and the DND
 * and screen-state registrations each reach the same platform call.
 */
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

/** Call channel, foreground-service starts, receiver registration and PiP calls of the activities and services. */
public final class ForegroundChannelHelper {
    private ForegroundChannelHelper() {}

    public static void ensureInitialized() {}

    public static void preparePictureInPicture() {}

    public static void prepareRemoteAction() {}

    public static NotificationChannel createCallChannel(String name) {
        // High importance lets the call notification appear as a heads-up. The channel id is
        // CallForegroundService.CHANNEL_ID.
        return new NotificationChannel(CallForegroundService.CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void configureChannel(NotificationChannel channel) {
        // Removes the channel's sound and vibration.
        channel.setSound(null, null);
        channel.enableVibration(false);
    }

    public static void applyChannelSettings(NotificationChannel channel) {
        // Public visibility shows the full notification content on the lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.setShowBadge(false);
    }

    public static void startForegroundService(Context ctx, Intent intent) {
        // The started service must call startForeground soon afterwards, or the system stops it
        // with an error.
        ctx.startForegroundService(intent);
    }

    public static void startForegroundCompat(Context ctx, Intent intent) {
        ctx.startForegroundService(intent);
    }

    public static void registerReceiver(Context ctx, BroadcastReceiver receiver, IntentFilter filter) {
        // Not exported, so the receiver gets broadcasts from the system and from this app, but not
        // from other apps.
        ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerDndReceiver(Context ctx, BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(ctx, receiver, filter);
    }

    public static void registerScreenStateReceiver(Context ctx, BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(ctx, receiver, filter);
    }

    public static void enterPictureInPicture(Activity activity, PictureInPictureParams params) {
        activity.enterPictureInPictureMode(params);
    }

    public static void enterPictureInPictureMode(Activity activity, PictureInPictureParams params) {
        activity.enterPictureInPictureMode(params);
    }

    public static RemoteAction createRemoteAction(Icon icon, CharSequence title, CharSequence description, PendingIntent intent) {
        // Builds a PiP window action that fires the given PendingIntent when tapped.
        return new RemoteAction(icon, title, description, intent);
    }
}
