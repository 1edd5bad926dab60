/*
 * Runs a LiveKit voice or video call screen. onCreate reads the room, token, server URL and
 * contact from the launching intent, binds the layout, sets up both video renderers on one EGL
 * context and launches the room connection on callScope. Button taps, broadcasts delivered to
 * callReceiver and picture-in-picture buttons lead to the mute and end-call paths, which launch
 * their own tasks on the same scope. The public fields (views, tracks, audioSwitchHandler and
 * flags) are shared with those tasks and listeners, which are handed this activity. onDestroy
 * cancels the scope, detaches and releases the renderers and the EGL context, and unregisters the
 * receiver.
 */
package com.jalrerix.app;

import receivers.CallActionReceiver;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.platform.bridge.CallControlClickListener;
import app.platform.bridge.ConnectRoomTask;
import app.platform.bridge.EndCallTask;
import app.platform.bridge.ToggleMuteTask;

import io.livekit.android.audio.AudioSwitchHandler;
import io.livekit.android.room.track.LocalVideoTrack;
import io.livekit.android.room.track.RemoteVideoTrack;
import io.livekit.android.util.LKLog;
import io.livekit.android.util.LoggingLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.SurfaceViewRenderer;

import timber.log.Timber;

public final class CallActivity extends AppCompatActivity {
    /**
     * These three actions make up the receiver's filter in onCreate, but endCall and the PiP
     * buttons send the same strings as literals, so a change must be made in both places.
     */
    private static final String ACTION_CALL_ENDED = "com.jalrerix.app.CALL_ENDED";
    private static final String ACTION_TOGGLE_MUTE = "com.jalrerix.app.TOGGLE_MUTE";
    private static final String ACTION_END_CALL = "com.jalrerix.app.END_CALL";

    /**
     * Connect, mute and end-call tasks are all launched on this scope, and onDestroy cancels it
     * before the video cleanup.
     */
    public final CoroutineScope callScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
    /**
     * Set once from the is_video_call extra in onCreate; false hides the video toggle and the
     * local preview.
     */
    public boolean isVideoCall;
    /**
     * Written only by onPictureInPictureModeChanged; onUserLeaveHint reads it so that it does not
     * request PiP while already in it.
     */
    public boolean isInPip = false;
    
    public SurfaceViewRenderer localVideoView, remoteVideoView;
    public View localVideoContainer;
    public TextView contactNameText, callTypeText, connectionStatusText;
    public ImageView localVideoPlaceholder, remoteVideoPlaceholder;
    public ImageButton muteButton, speakerButton, videoToggleButton, endCallButton;
    public View topStatusBar;
    public LinearLayout bottomControls;
    
    /**
     * Overwritten in onCreate by the contact_name extra, or by "Contact" when that extra is
     * absent.
     */
    public String contactName = "";
    /**
     * Flipped only by toggleMute; it selects the mic icon and tint, and the Mute or Unmute title
     * of the PiP action.
     */
    public boolean isMuted = false;
    public boolean isSpeakerOn = false;
    public boolean isAudioEnabled = true;
    
    public final CallActionReceiver callReceiver = new CallActionReceiver(this, 14);
    /**
     * Created in onCreate before the intent checks, so onDestroy releases it even when onCreate
     * finishes early; both renderers are initialised from its context.
     */
    public EglBase eglBase;
    /**
     * No method here assigns these three; onDestroy null-checks each before detaching renderers or
     * stopping audio.
     */
    public LocalVideoTrack localVideoTrack;
    public RemoteVideoTrack remoteVideoTrack;
    public AudioSwitchHandler audioSwitchHandler;
    

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_new);

        // Set the LiveKit log level and plant a debug tree once
        LoggingLevel lev = LoggingLevel.DEBUG;
        // LKLog.loggingLevel is static, so this level applies to all LiveKit logging in the
        // process, not just to this call.
        LKLog.loggingLevel = lev;
    
        if (lev != LoggingLevel.OFF) {
            // The tree list is copied under its own lock, so the scan below does not race with
            // other threads that plant or remove trees.
            ArrayList forest = Timber.trees;
            List trees;
            synchronized (forest) {
                trees = Collections.unmodifiableList(new ArrayList<>(forest));
            }
            boolean contains = false;
            for (Object tree : trees) {
                if (tree instanceof Timber.DebugTree) {
                    contains = true;
                    break;
                }
            }
            // Only one DebugTree is planted, so recreating this activity does not stack duplicate
            // trees.
            if (!contains) {
                Timber.DebugTree tree = new Timber.DebugTree();
                if (tree == Timber.Forest) {
                    throw new IllegalArgumentException(
                        "Cannot plant Timber into itself."
                    );
                }
                // Plant
                ArrayList forest2 = Timber.trees;
                synchronized (forest2) {
                    forest2.add(tree);
                    // treeArray is rebuilt inside the same lock, so the array Timber logs through
                    // stays in step with the list that was just changed.
                    Timber.treeArray = (Timber.Tree[]) forest2.toArray(new Timber.Tree[forest2.size()]);
                }
            }
        }

        eglBase = livekit.org.webrtc.EglBase.create();
        
        // Get and validate parameters
        String roomName = getIntent().getStringExtra("room_name");
        // Without a room name or a token there is nothing to join, so the activity finishes before
        // binding views or registering the receiver; the null checks and the caught unregister in
        // onDestroy cover this path.
        if (roomName == null) {
            finish();
            return;
        }
        
        String token = getIntent().getStringExtra("token");
        if (token == null) {
            finish();
            return;
        }
        
        String url = getIntent().getStringExtra("livekit_url");
        // A missing livekit_url falls back to a fixed server instead of finishing the activity.
        if (url == null) url = "wss://livekit.callservice.example";
        contactName = getIntent().getStringExtra("contact_name");
        if (contactName == null) contactName = "Contact";
        // The call defaults to audio when the extra is absent.
        isVideoCall = getIntent().getBooleanExtra("is_video_call", false);
        
        // Initialize views
        remoteVideoView = findViewById(R.id.remote_video_view);
        localVideoView = findViewById(R.id.local_video_view);
        remoteVideoPlaceholder = findViewById(R.id.remote_video_placeholder);
        localVideoPlaceholder = findViewById(R.id.local_video_placeholder);
        contactNameText = findViewById(R.id.contact_name);
        TextView callInfoText = findViewById(R.id.call_info);
        callTypeText = findViewById(R.id.call_type);
        connectionStatusText = findViewById(R.id.connection_status);
        muteButton = findViewById(R.id.mute_button);
        speakerButton = findViewById(R.id.speaker_button);
        videoToggleButton = findViewById(R.id.video_toggle_button);
        endCallButton = findViewById(R.id.end_call_button);
        bottomControls = findViewById(R.id.bottom_controls);
        localVideoContainer = findViewById(R.id.local_video_container);
        topStatusBar = findViewById(R.id.top_status_bar);
        
        // Set UI
        contactNameText.setText(contactName);
        callTypeText.setText(isVideoCall ? "Video Call" : "Audio Call");
        videoToggleButton.setVisibility(isVideoCall ? View.VISIBLE : View.GONE);
        localVideoContainer.setVisibility(isVideoCall ? View.VISIBLE : View.GONE);
        // For audio calls the remote placeholder and the contact name are forced visible in place
        // of remote video.
        if (!isVideoCall) {
            remoteVideoPlaceholder.setVisibility(View.VISIBLE);
            contactNameText.setVisibility(View.VISIBLE);
        }
        
        // Configure remote video view (full screen, not mirrored)
        remoteVideoView.init(eglBase != null ? eglBase.getEglBaseContext() : null, null);
        remoteVideoView.setMirror(false); // Remote video should not be mirrored
        remoteVideoView.setEnableHardwareScaler(true);
        remoteVideoView.setZOrderMediaOverlay(false);
        
        // Configure local video view (small preview, mirrored)
        localVideoView.init(eglBase != null ? eglBase.getEglBaseContext() : null, null);
        localVideoView.setMirror(true); // Local video mirrored like selfie view
        localVideoView.setEnableHardwareScaler(true);
        localVideoView.setZOrderMediaOverlay(true); // Draw above remote video
        
        muteButton.setOnClickListener(v -> toggleMute());
        speakerButton.setOnClickListener(new CallControlClickListener(this, 2));
        videoToggleButton.setOnClickListener(new CallControlClickListener(this, 3));
        endCallButton.setOnClickListener(v -> endCall());
        
        // launch returns at once, and on the main dispatcher the connect task's body is posted to
        // the main thread, so it starts only after onCreate has returned and the receiver is
        // registered.
        BuildersKt.launch(callScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectRoomTask(this, url, token, isVideoCall, roomName, null));
        
        // Register broadcast receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CALL_ENDED);
        filter.addAction(ACTION_TOGGLE_MUTE);
        filter.addAction(ACTION_END_CALL);
        
        // API 33 and later register the receiver as not exported. Older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(callReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(callReceiver, filter);
        }
        
        // Set volume control to voice call stream
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling first tells the scope's tasks to stop before the tracks, views and EGL
        // context below are released.
        CoroutineScopeKt.cancel(callScope, null);
        
        try {
            // Renderers are detached from their tracks before the views are released, and eglBase
            // goes last because both views were initialised from its context.
            if (localVideoTrack != null) {
                localVideoTrack.removeRenderer(localVideoView);
            }
            if (remoteVideoTrack != null) {
                remoteVideoTrack.removeRenderer(remoteVideoView);
            }
            if (audioSwitchHandler != null) {
                audioSwitchHandler.stop();
            }
            if (remoteVideoView != null) remoteVideoView.release();
            if (localVideoView != null) localVideoView.release();
            if (eglBase != null) {
                eglBase.release();
            }
        } catch (Exception e) {
            // Ignore
        }
        
        try {
            unregisterReceiver(callReceiver);
        } catch (IllegalArgumentException e) {
            // Not registered when onCreate finished early
        }
    }

    /**
     * Used by the end-call button. It launches the end task, broadcasts CALL_ENDED, for which
     * callReceiver is also registered, and then finishes the activity.
     */
    public final void endCall() {
        BuildersKt.launch(this.callScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EndCallTask(this, null));
        this.sendBroadcast(new Intent("com.jalrerix.app.CALL_ENDED"));
        this.finish();
    }

    public final void toggleMute() {
        // The flag flips first, so the icon below and the next PiP action title use the new state.
        // Muted shows the system mute icon tinted holo red; unmuted shows ic_mic tinted white.
        this.isMuted = !this.isMuted;
        BuildersKt.launch(this.callScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ToggleMuteTask(this, null));
        muteButton.setImageResource(this.isMuted ? android.R.drawable.stat_notify_call_mute : R.drawable.ic_mic);
        muteButton.setColorFilter(this.isMuted ? this.getResources().getColor(android.R.color.holo_red_dark, this.getTheme()) : this.getResources().getColor(android.R.color.white, this.getTheme()));
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        this.isInPip = isInPictureInPictureMode;
        // In PiP the controls, the status bar and the connection text are hidden. Leaving PiP
        // restores the controls and the status bar.
        if (isInPictureInPictureMode) {
            bottomControls.setVisibility(View.GONE);
            topStatusBar.setVisibility(View.GONE);
            connectionStatusText.setVisibility(View.GONE);
        } else {
            bottomControls.setVisibility(View.VISIBLE);
            topStatusBar.setVisibility(View.VISIBLE);
        }

        // The action list is rebuilt on each mode change, so the Mute or Unmute title reflects
        // isMuted at that moment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PictureInPictureParams.Builder paramsBuilder = new PictureInPictureParams.Builder();
            ArrayList<RemoteAction> actions = new ArrayList<>();
            Icon muteIcon = Icon.createWithResource(this, R.drawable.ic_mic);

            String muteTitle = this.isMuted ? "Unmute" : "Mute";
            Intent muteIntent = new Intent("com.jalrerix.app.TOGGLE_MUTE");
            // setPackage confines the broadcast to this app, so it can reach a receiver registered
            // as not exported.
            muteIntent.setPackage(this.getPackageName());
            // Request codes 0 and 1 keep the mute and end-call PendingIntents distinct;
            // FLAG_UPDATE_CURRENT reuses an existing intent with the same code, and FLAG_IMMUTABLE
            // meets the mutability flag that Android 12 and later require.
            actions.add(new RemoteAction(muteIcon, muteTitle, muteTitle, PendingIntent.getBroadcast(this, 0, muteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)));

            Icon callIcon = Icon.createWithResource(this, R.drawable.ic_call_end);
            Intent callIntent = new Intent("com.jalrerix.app.END_CALL");
            callIntent.setPackage(getPackageName());
            PendingIntent callPI = PendingIntent.getBroadcast(this, 1, callIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            actions.add(new RemoteAction(callIcon, "End call", "End call", callPI));

            paramsBuilder.setActions(actions);
            setPictureInPictureParams(paramsBuilder.build());
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Entering PiP when the user leaves keeps the call on screen; the isInPip check stops a
        // repeat request while already in PiP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !this.isInPip) {
            this.enterPictureInPictureMode();
        }

    }
}
