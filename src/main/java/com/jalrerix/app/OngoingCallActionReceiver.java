/*
 * Routes the two ongoing-call broadcast actions. When the running MainActivity exposes a
 * call-screen channel, the action goes to Dart with the room name and, if the intent has it, the
 * group flag. Otherwise only LEAVE acts natively, by cancelling the call service's notification
 * and stopping the service, and a mute toggle is dropped.
 */
package com.jalrerix.app;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;

/** PiP and notification call actions: asks Dart to toggle mute or leave; with no live UI, LEAVE stops the call service. */
public final class OngoingCallActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean leave = "com.jalrerix.app.call.LEAVE".equals(intent.getAction());
        if (!leave && !"com.jalrerix.app.call.TOGGLE_MUTE".equals(intent.getAction())) return;
        MainActivityHandle handle = MainActivity.Companion.getCurrentInstance();
        MethodChannel channel = handle == null ? null : ((MainActivity) handle.activity).getCallScreenChannel();
        if (channel != null) {
            Map<String, Object> args = new HashMap<>();
            args.put("roomName", intent.getStringExtra("room_name"));
            // isGroup is added only when the extra exists, so an absent extra never reaches Dart
            // as false.
            if (intent.hasExtra("extra_is_group")) args.put("isGroup", intent.getBooleanExtra("extra_is_group", false));
            channel.invokeMethod(leave ? "leaveCall" : "toggleMute", args);
        } else if (leave) {
            context.getSystemService(NotificationManager.class).cancel(CallForegroundService.NOTIFICATION_ID);
            context.stopService(new Intent(context, CallForegroundService.class));
        }
    }
}
