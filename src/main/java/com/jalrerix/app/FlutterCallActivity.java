/*
 * Hosts the Flutter call UI and bridges it to native call state. configureFlutterEngine opens a
 * method channel whose handler takes calls from Dart, and the activity uses the same channel to
 * push events to Dart: a new call arriving through onNewIntent, picture-in-picture changes, and
 * activityDestroyed when the activity is finishing. onCreate marks an incoming call active in
 * CallSessionManager and registers callReceiver for the three call actions; onDestroy clears that
 * flag and unregisters the receiver. isInPip, set from the PiP callback, keeps onUserLeaveHint
 * from asking for PiP a second time.
 */
package com.jalrerix.app;

import receivers.CallActionReceiver;

import U6.n4_2;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;

import app.platform.bridge.CallSessionManager;
import app.platform.bridge.ForegroundChannelHelper;

import handlers.ChannelCallHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import plugins.FlutterCallBridge;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class FlutterCallActivity extends FlutterActivity {
  public MethodChannel methodChannel;
  public boolean isInPip = false;
  /**
   * The Dart side must open a channel with exactly this name, or no calls reach either end.
   */
  public final String channelName = "com.jalrerix.app/flutter_call";
  public final CallActionReceiver callReceiver = new CallActionReceiver(this, 15);

  /** Initial Flutter route, taken from the intent */
  @Override
  public final String getInitialRoute() {
    // Get initial route from intent
    String route = getIntent().getStringExtra("route");
    // Without a route extra, the call screen opens on /audio-call.
    if (route == null) {
      route = "/audio-call";
    }
    return route;
  }

  /**
   * Called when the Flutter engine is configured and ready. This is where we set up method channels
   */
  @Override
  public final void configureFlutterEngine(FlutterEngine flutterEngine) {
    super.configureFlutterEngine(flutterEngine);
    
    // Setup method channel for call communication FIRST
    methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), this.channelName);
    methodChannel.setMethodCallHandler(new ChannelCallHandler(this, 27));

    getIntent().getStringExtra("phone_number");

    new FlutterCallBridge(this, flutterEngine);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Called with the window before super.onCreate creates the Flutter view.
    n4_2.a(this.getWindow());
    super.onCreate(savedInstanceState);
    
    // Check if this is an incoming call
    boolean isIncoming = this.getIntent().getBooleanExtra("is_incoming", false);

    if (isIncoming) {
      // Only incoming calls set the flag, while onDestroy clears it for every call.
      CallSessionManager.setIncomingCallActive(this, true);
    }

    IntentFilter filter = new IntentFilter();
    filter.addAction("com.jalrerix.app.CALL_ENDED");
    filter.addAction("com.jalrerix.app.TOGGLE_MUTE");
    filter.addAction("com.jalrerix.app.END_CALL");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      ForegroundChannelHelper.registerReceiver(this, this.callReceiver, filter);
    } else {
      this.registerReceiver(this.callReceiver, filter);
    }

  }

  @Override
  public final void onDestroy() {
    CallSessionManager.setIncomingCallActive(this, false);
    // activityDestroyed goes out only when the activity is finishing, not when it is recreated,
    // and before super.onDestroy destroys the engine and its messenger.
    if (this.isFinishing()) {
      MethodChannel channel = this.methodChannel;
      if (channel != null) {
        channel.invokeMethod("activityDestroyed", null);
      }
    }
    super.onDestroy();
    try {
      // Any failure to unregister is ignored, including the case of a receiver that was never
      // registered.
      this.unregisterReceiver(this.callReceiver);
    } catch (Exception e) { }

  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The new intent replaces the old one, so later getIntent calls, including getInitialRoute(), see the latest
    // call's extras.
    this.setIntent(intent);
    // The route uses the same default as getInitialRoute, and a missing contact name is sent as an
    // empty string.
    String route = intent.getStringExtra("route");
    if (route == null) {
      route = "/audio-call";
    }

    String contactName = intent.getStringExtra("contact_name");
    if (contactName == null) {
      contactName = "";
    }

    boolean isIncoming = intent.getBooleanExtra("is_incoming", false);
    boolean isVideoCall = intent.getBooleanExtra("is_video_call", false);
    MethodChannel channel = this.methodChannel;
    if (channel != null) {
      Pair[] data = new Pair[]{
          new Pair("route", route),
          new Pair("contactName", contactName),
          new Pair("isIncoming", isIncoming),
          new Pair("isVideoCall", isVideoCall)
      };
      // Dart receives a map with the keys route, contactName, isIncoming and isVideoCall; if the
      // engine is not configured yet, nothing is sent.
      channel.invokeMethod("newCallReceived", MapsKt.mapOf(data));
    }
  }

  @Override
  public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
    super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

    isInPip = isInPictureInPictureMode;
    // Both branches send the same method, with isInPip set to the new mode.
    if (isInPictureInPictureMode) {
      MethodChannel channel = this.methodChannel;
      if (channel != null) {
        Pair pair = new Pair("isInPip", Boolean.TRUE);
        channel.invokeMethod("onPictureInPictureModeChanged", MapsKt.mapOf(pair));
      }
    } else {
      MethodChannel channel = this.methodChannel;
      if (channel != null) {
        Pair pair = new Pair("isInPip", Boolean.FALSE);
        channel.invokeMethod("onPictureInPictureModeChanged", MapsKt.mapOf(pair));
      }
    }

  }

  @Override
  public final void onStop() {
    super.onStop();
    if (!this.isInPip) {
      this.isFinishing();
    }
  }

  @Override
  public final void onUserLeaveHint() {
    super.onUserLeaveHint();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !this.isInPip) {
      this.enterPipMode();
    }

  }

  public final void enterPipMode() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      try {
        ForegroundChannelHelper.preparePictureInPicture();
        // A 9:16 ratio requests a portrait window. Any exception from preparing or entering PiP is
        // swallowed, which leaves the activity in its normal window.
        PictureInPictureParams params = new PictureInPictureParams.Builder().setAspectRatio(new Rational(9, 16)).build();
        ForegroundChannelHelper.enterPictureInPictureMode(this, params);
      } catch (Exception e) {
      }
    }

  }

  public FlutterCallActivity() { }
  
}
