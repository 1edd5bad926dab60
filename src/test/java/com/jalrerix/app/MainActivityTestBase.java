package com.jalrerix.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import java.util.HashMap;
import java.util.Map;
import messaging.DartMessenger;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity from the launcher intent and plays the Dart side of its channels. */
public abstract class MainActivityTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected DartMessenger dart;

    protected MainActivity launch(Intent intent) {
        if (intent == null) intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalrerix.app");
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        dart = activity.getFlutterEngine().getDartExecutor().T0;
        return activity;
    }

    /** Dart calls channel.method with the arguments key1, value1, key2, value2 ... */
    protected DartMessenger.Reply call(String channel, String method, Object... kv) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) args.put((String) kv[i], kv[i + 1]);
        return dart.callFromDart("com.jalrerix.app/" + channel, method, args);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
