/*
 * Builds a plain accept/decline screen in code for one room and routes the button taps to that
 * room's Telecom connection. The most recently created screen is published through a static weak
 * reference, which IncomingCallManager uses to close it by room.
 */
package com.jalrerix.app;

import android.app.Activity;
import android.os.Bundle;
import android.telecom.Connection;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.platform.bridge.IncomingCallManager;
import java.lang.ref.WeakReference;

/** Accept/decline screen of a ringing call, shown over the lock screen. */
public class IncomingCallActivity extends Activity {
    public static WeakReference<IncomingCallActivity> instance;
    public boolean isRunning;
    public String roomName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = new WeakReference<>(this);
        roomName = getIntent().getStringExtra("room_name");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView caller = new TextView(this);
        caller.setText(getIntent().getStringExtra("caller_name"));
        root.addView(caller);
        root.addView(button("Accept", true));
        root.addView(button("Decline", false));
        setContentView(root);
    }

    private Button button(String label, boolean accept) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(v -> {
            // Without a room or a live connection, a tap only closes the screen. Otherwise answer
            // and reject pass the choice to MainActivity through CallConnection before the screen
            // closes.
            Connection connection = roomName == null ? null : IncomingCallManager.connections.get(roomName);
            if (connection != null) {
                if (accept) connection.onAnswer(); else connection.onReject();
            }
            finish();
        });
        return button;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isRunning = true;
    }

    @Override
    protected void onStop() {
        isRunning = false;
        super.onStop();
    }

    @Override
    public void finish() {
        // isRunning turns false as soon as finish is called, before onStop runs.
        isRunning = false;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The reference is cleared only while it still points to this screen, so a newer screen's
        // reference survives.
        if (instance != null && instance.get() == this) instance = null;
        super.onDestroy();
    }
}
