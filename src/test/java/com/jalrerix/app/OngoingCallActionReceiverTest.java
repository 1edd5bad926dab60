/*
 * Sends ongoing-call broadcasts to OngoingCallActionReceiver, which forwards mute and leave to
 * Dart while MainActivity is live. With no live instance, leave cancels the call notification
 * itself and mute does nothing.
 */
package com.jalrerix.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OngoingCallActionReceiverTest extends MainActivityTestBase {
	final Context ctx = RuntimeEnvironment.getApplication();

	void send(String action) {
		// The action is the fixed prefix plus the name; the explicit class sends it to the
		// receiver.
		ctx.sendBroadcast(new Intent("com.jalrerix.app.call." + action).setClass(ctx, OngoingCallActionReceiver.class)
				.putExtra("room_name", "r1").putExtra("extra_is_group", true));
		// Delivery is queued on the main looper, so the looper is idled without moving the clock
		// on.
		idle(0);
	}

	@Test // PiP and notification actions go to Dart while the UI lives
	public void actionsReachDart() {
		launch(null);
		send("TOGGLE_MUTE");
		// The extras become Dart arguments: room_name as roomName and extra_is_group as isGroup.
		assertEquals(Map.of("roomName", "r1", "isGroup", true), sent("toggleMute").call.arguments);
		send("LEAVE");
		assertNotNull(sent("leaveCall"));
	}

	@Test // with no live UI, leave removes the call notification
	public void leaveWithoutUiCancelsCallNotification() {
		// Clearing the current instance is what makes the receiver act as if no UI is live.
		MainActivity.Companion.setCurrentInstance(null);
		NotificationManager nm = ctx.getSystemService(NotificationManager.class);
		nm.notify(CallForegroundService.NOTIFICATION_ID, new Notification());
		send("TOGGLE_MUTE");
		// Mute with no UI leaves the notification in place.
		assertEquals(1, shadowOf(nm).size());
		send("LEAVE");
		assertEquals(0, shadowOf(nm).size());
	}
}
