/*
 * Routes Flutter method-channel calls to Android features, with `channelId`, fixed per instance,
 * picking which group of method names is served: call control and share hand-off, incoming-call
 * ringing and telecom, system utilities, device ID, recording and upload foreground services, a
 * folder picker, contact insertion, and a do-not-disturb check. Most branches read arguments with
 * fallback defaults, act on the hosting `MainActivity`, and reply exactly once on `result`. State
 * flows through `MainActivity` fields (`inCall`, `muted`, `currentRoomName`, pending intents and
 * callbacks) and through shared preferences and singletons such as `IncomingCallManager` and
 * `VibrationManager`. One pair of calls needs order: `finishShareActivity` stores JSON that a
 * later `getPendingShareNavigation` reads and deletes.
 */
package app.platform.bridge

import android.Manifest
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.ContactsContract
import android.provider.Settings
import android.telecom.TelecomManager
import androidx.core.app.ActivityCompat
import com.jalrerix.app.CallActivity
import com.jalrerix.app.CallForegroundService
import com.jalrerix.app.MainActivity
import com.jalrerix.app.UploadForegroundService
import com.jalrerix.app.VoiceRecordForegroundService
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

// ──────────────────────────────────────────────────────────────────────────────
// NativeCallHandler
//
// Method call handler shared by several method channels. `channelId` selects
// which set of methods this instance serves.
//
// Handler IDs:
//  0 – app nav / call control
//  1 – incoming call manager
//  2 – system utilities (battery settings, network rebind, surface recovery)
//  3 – Android ID
//  4 – recording foreground service
//  5 – upload foreground service
//  6 – sticker folder picker
//  7 – insert contact
//  any other – DND / silence detector
// ──────────────────────────────────────────────────────────────────────────────
class NativeCallHandler(
    val activity: MainActivity,
    val channelId: Int,
) : MethodChannel.MethodCallHandler {

    /**
     * Dispatches first on the fixed `channelId`, then on the method name. An unknown method in a
     * numbered group gets `notImplemented`, and any id outside 0–7 falls through to the
     * silence-detector group.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (channelId) {

            // ── 0 · App nav / call control ───────────────────────────────────
            0 -> when (call.method) {
                "moveTaskToBack" -> {
                    // `true` moves the whole task to the back even if this activity is not the
                    // task root.
                    activity.moveTaskToBack(true); result.success(null)
                }

                "getAndClearLostShareInfo" -> {
                    // Reads a one-shot record from the watchdog preferences; both keys are removed
                    // as soon as it is read, so a second call returns null.
                    val prefs = activity.getSharedPreferences("ancient_chat_surface_watchdog", Context.MODE_PRIVATE)
                    val action = prefs.getString("lost_share_action", null)
                    // The type is fetched only when an action exists. A stored action with no type
                    // yields a map whose `type` is null, for example `{action: "SEND", type:
                    // null}`.
                    if (action != null) {
                        val type = prefs.getString("lost_share_type", null)
                        prefs.edit().remove("lost_share_action").remove("lost_share_type").apply()
                        result.success(
                            mapOf(
                                "action" to action,
                                "type" to type,
                            ),
                        )
                    } else {
                        result.success(null)
                    }
                }

                "finishShareActivity" -> {
                    // A null or blank JSON skips the write, but the activity is still relaunched
                    // and finished.
                    val json = call.argument<String>("json")
                    if (!json.isNullOrBlank()) {
                        // The JSON is parked in preferences because this activity finishes right
                        // after, and it can't hand the data to the relaunched instance any other
                        // way here.
                        activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                            .edit()
                            .putString("pending_share_chat_detail_json", json)
                            .apply()
                    }

                    val mainIntent = Intent(activity, MainActivity::class.java).apply {
                        // CLEAR_TOP with SINGLE_TOP reuses an existing `MainActivity` at the top
                        // of the stack instead of creating a second one; NEW_TASK lets the start
                        // happen from this context.
                        addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                Intent.FLAG_ACTIVITY_NEW_TASK,
                        )
                    }
                    activity.startActivity(mainIntent)
                    // Finishing after `startActivity` closes the share instance while the main
                    // instance takes over; `result.success` is still called on the finishing
                    // activity's channel.
                    activity.finish()
                    result.success(null)
                }

                "getPendingShareNavigation" -> {
                    // Consumes the value written by `finishShareActivity`. It is removed only when
                    // present, so the JSON is delivered at most once.
                    val prefs = activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                    val json = prefs.getString("pending_share_chat_detail_json", null)
                    if (json != null) {
                        prefs.edit().remove("pending_share_chat_detail_json").apply()
                    }
                    result.success(json)
                }

                "getIntentExtra" -> {
                    // A missing `key` returns an error immediately via the elvis `return`, so
                    // nothing else in this branch runs.
                    val key = call.argument<String>("key")
                        ?: return result.error("INVALID_ARGUMENT", "Key is required", null)
                    val intent = activity.intent
                    // Resolves to `false` when the extra is absent and to null only when the
                    // activity has no intent.
                    val value = intent?.getBooleanExtra(key, false)
                    // Only a `true` flag is removed, which makes it one-shot: the first call sees
                    // `true` and later calls see `false`. Reassigning `activity.intent` keeps the
                    // stored intent in step with the change.
                    if (value == true) {
                        intent.removeExtra(key); activity.intent = intent
                    }
                    result.success(value)
                }

                "requestDismissKeyguard" -> {
                    val keyguardManager =
                        activity.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
                    // `requestDismissKeyguard` exists only from API 26 (O), so on older devices
                    // this branch silently replies success without dismissing anything.
                    if (keyguardManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        keyguardManager.requestDismissKeyguard(activity, null)
                    }
                    result.success(null)
                }

                "isKeyguardLocked" -> {
                    // Reports locked only when the device is locked and this activity is also
                    // listed in `ActivityTracker.activities`; either condition alone gives
                    // `false`.
                    val locked = activity.isDeviceLocked() && ActivityTracker.activities.contains(activity)
                    result.success(locked)
                }

                "setCallActive" -> {
                    // A missing `active` argument clears the flag rather than leaving it
                    // unchanged.
                    activity.inCall = call.argument<Boolean>("active") ?: false
                    result.success(null)
                }

                "launchFlutterCall" -> {
                    result.success(null)
                }

                "launchCall" -> {
                    // Only `roomName` and `token` are mandatory; the URL, contact name and the two
                    // booleans fall back to defaults when absent.
                    val roomName = call.argument<String>("roomName")
                    val token = call.argument<String>("token")
                    val livekitUrl = call.argument<String>("livekitUrl")
                    val contactName = call.argument<String>("contactName")
                    val isVideoCall = call.argument<Boolean>("isVideoCall") ?: false
                    val isIncoming = call.argument<Boolean>("isIncoming") ?: false
                    if (roomName != null && token != null) {
                        val intent = Intent(activity, CallActivity::class.java).apply {
                            putExtra("room_name", roomName)
                            putExtra("token", token)
                            putExtra("livekit_url", livekitUrl ?: "wss://livekit.example")
                            putExtra("contact_name", contactName ?: "Contact")
                            putExtra("is_video_call", isVideoCall)
                            putExtra("is_incoming", isIncoming)
                            // NEW_TASK is set by plain assignment, replacing any earlier flags on
                            // this intent.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        activity.startActivity(intent)
                        result.success(null)
                    } else {
                        result.error("INVALID_ARGUMENT", "roomName and token are required", null)
                    }
                }

                "startCallService" -> {
                    // Every argument has a default except `isConnected`, which stays nullable so a
                    // missing value can be told apart from `false`.
                    val title = call.argument<String>("title") ?: "In call"
                    val text = call.argument<String>("text") ?: "Call in progress"
                    val useCamera = call.argument<Boolean>("useCamera") ?: false
                    val roomName = call.argument<String>("roomName") ?: ""
                    val isGroup = call.argument<Boolean>("isGroup") ?: false
                    val isConnected = call.argument<Boolean>("isConnected")
                    val isMuted = call.argument<Boolean>("isMuted") ?: false

                    // Registers the room before the service starts. An absent `roomName` registers
                    // the empty string.
                    CallRegistry.register(roomName, call.argument<String?>("avatar"))
                    activity.inCall = true
                    // Camera calls switch on both `cameraCall` and automatic picture-in-picture.
                    // Neither flag is reset here when `useCamera` is false; turning them off is
                    // left to other code paths.
                    if (useCamera) {
                        activity.cameraCall = true
                        activity.pipAutoEnter = true
                    }
                    activity.currentRoomName = roomName
                    activity.muted = isMuted
                    // Activity state is updated before any permission check, so the in-call and
                    // mute state holds even if the service start below is deferred.
                    activity.updatePipParams()

                    val intent = Intent(activity, CallForegroundService::class.java).apply {
                        putExtra("extra_title", title)
                        putExtra("extra_text", text)
                        putExtra("extra_use_camera", useCamera)
                        putExtra("extra_room_name", roomName)
                        putExtra("extra_is_group", isGroup)
                        // The connected extra is added only when the caller sent it, so an absent
                        // value leaves the extra unset rather than writing `false`.
                        if (isConnected != null) putExtra("extra_is_connected", isConnected)
                        putExtra("extra_is_muted", isMuted)
                    }

                    // Collects every missing runtime permission so they can be requested in one
                    // dialog. For example, an audio-only call on API 34 lacking both microphone
                    // permissions yields `[FOREGROUND_SERVICE_MICROPHONE, RECORD_AUDIO]`.
                    val missing = mutableListOf<String>()
                    // The typed foreground-service permissions exist only from API 34
                    // (UPSIDE_DOWN_CAKE), so they are checked only there; camera ones are checked
                    // only for camera calls.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.FOREGROUND_SERVICE_MICROPHONE) != PackageManager.PERMISSION_GRANTED) {
                            missing.add(Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)
                        }
                        if (useCamera && ActivityCompat.checkSelfPermission(activity, Manifest.permission.FOREGROUND_SERVICE_CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            missing.add(Manifest.permission.FOREGROUND_SERVICE_CAMERA)
                        }
                    }
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(Manifest.permission.RECORD_AUDIO)
                    }
                    if (useCamera && ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(Manifest.permission.CAMERA)
                    }

                    // With every permission granted, the service starts now, as a foreground start
                    // on API 26+ and a plain start below that.
                    if (missing.isEmpty()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ForegroundChannelHelper.startForegroundCompat(activity, intent)
                        } else {
                            activity.startService(intent)
                        }
                    } else {
                        // Otherwise permissions are requested and the built intent is kept on the
                        // activity under `serviceStartRequestCode` instead of being started. The
                        // reply below is `success` in both cases, so Flutter is not told that the
                        // start was deferred.
                        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), activity.serviceStartRequestCode)
                        activity.pendingCallServiceIntent = intent
                    }
                    result.success(null)
                }

                "stopCallService" -> {
                    // Teardown is delegated entirely to the activity's `cleanUpCallState`.
                    activity.cleanUpCallState()
                    result.success(null)
                }

                "updateCallControls" -> {
                    val rawRoom = call.argument<String?>("roomName")
                    // A missing or blank room name keeps the previous `currentRoomName`. For
                    // example, `""` with a current room `"r1"` stays `"r1"`.
                    val roomName = rawRoom?.takeIf { !it.isNullOrBlank() } ?: activity.currentRoomName
                    activity.currentRoomName = roomName
                    
                    // Likewise, a missing `isMuted` keeps the current mute state, so a partial
                    // update changes only what was sent.
                    val muted = call.argument<Boolean?>("isMuted") ?: activity.muted
                    activity.muted = muted
                    activity.updatePipParams()

                    val intent = Intent(activity, CallForegroundService::class.java).apply {
                        putExtra("extra_room_name", activity.currentRoomName)
                        putExtra("extra_is_muted", activity.muted)
                        // `hasArgument` separates a key that is absent from one sent as null:
                        // absent leaves the extra off, while an explicit null is sent as `false`.
                        if (call.hasArgument("isConnected")) {
                            putExtra("extra_is_connected", call.argument<Boolean?>("isConnected") ?: false)
                        }
                    }
                    // Sends the update to the running service with a plain `startService`. A
                    // thrown exception becomes a `CALL_CONTROL_UPDATE_FAILED` error carrying its
                    // message instead of escaping the handler.
                    runCatching {
                        activity.startService(intent)
                        result.success(null)
                    }.onFailure {
                        result.error("CALL_CONTROL_UPDATE_FAILED", it.message, null)
                    }
                }

                "endCallFromFlutter" -> {
                    // Announces the end with an implicit broadcast on this action string; whoever
                    // registered for it does the actual teardown.
                    activity.sendBroadcast(Intent("com.jalrerix.app.CALL_ENDED"))
                    result.success(null)
                }

                "applyAppLocale" -> result.success(null)

                "setIncomingCallWakeWindow" -> {
                    val enable = call.argument<Boolean>("enable") ?: false
                    // Counts as expired only when no call is active and the monotonic clock has
                    // reached `answerDeadlineMs`.
                    val isExpired = (!activity.inCall && SystemClock.elapsedRealtime() >= activity.answerDeadlineMs)
                    // Enabling always goes through, but disabling needs expiry. For example,
                    // `enable=false` while `inCall` is true does nothing, so an answered call
                    // keeps its wake window.
                    if (enable || isExpired) {
                        ActivityTracker.setWakeWindow(activity, enable)
                    }
                    result.success(null)
                }

                else -> result.notImplemented()
            }

            // ── 1 · Incoming call manager ────────────────────────────────────
            1 -> when (call.method) {
                "isAvailable" -> {
                    // Available only on API 26+ and only when a `TelecomManager` service can be
                    // obtained.
                    val ok = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                            activity.getSystemService(TelecomManager::class.java) != null
                    result.success(ok)
                }

                "reportIncomingCall" -> {
                    val roomName = call.argument<String>("roomName") ?: ""
                    val callerName = call.argument<String>("callerName") ?: "Incoming call"
                    val isVideoCall = call.argument<Boolean>("isVideoCall") ?: false
                    val avatarPath = call.argument<String?>("avatar")

                    // Replies with whatever value `IncomingCallManager.reportIncomingCall`
                    // returns, so the reply to Flutter is decided there.
                    result.success(IncomingCallManager.reportIncomingCall(activity, roomName, callerName, isVideoCall, avatarPath))
                }

                "dismissIncomingUi" -> {
                    // A missing room name is passed as the empty string rather than null, here and
                    // in `endCall`.
                    IncomingCallManager.dismissIncomingUi(activity, call.argument("roomName") ?: "")
                    result.success(null)
                }

                "endCall" -> {
                    IncomingCallManager.endCall(call.argument("roomName") ?: "")
                    result.success(null)
                }

                "setCallPipEligible" -> {
                    val eligible = call.argument<Boolean>("eligible") ?: false
                    // Once cameraCall is set, pipAutoEnter stays true even when eligible is
                    // false.
                    activity.pipAutoEnter = eligible || activity.cameraCall
                    activity.updatePipParams()
                    result.success(null)
                }

                "startIncomingVibration" -> {
                    val room = call.argument<String>("roomName") ?: ""
                    // A blank room is ignored entirely, and no vibration starts.
                    if (!room.isBlank()) {
                        IncomingCallManager.appContext = activity.applicationContext
                        // A request for a different room first stops the current vibration and
                        // then claims `currentRoom`. A repeat for the same room skips the stop and
                        // only calls `startVibration` again.
                        if (VibrationManager.currentRoom != room) {
                            VibrationManager.stopFor(null)
                            VibrationManager.currentRoom = room
                        }
                        VibrationManager.startVibration(activity.applicationContext)
                    }
                    result.success(null)
                }

                "stopIncomingRinging" -> {
                    // A missing or blank name becomes null, the same argument used above when
                    // switching rooms.
                    val room = (call.argument<String>("roomName") ?: "").ifBlank { null }
                    VibrationManager.stopFor(room)
                    result.success(null)
                }

                "setCallActive" -> {
                    val room = call.argument<String>("roomName") ?: ""
                    // The safe cast gives null both when no entry exists for the room and when the
                    // entry is not a `CallConnection`. `runCatching` then drops any exception from
                    // `setActive`, so the reply is always success.
                    val connection = IncomingCallManager.connections[room] as? CallConnection
                    runCatching { connection?.setActive() }
                    result.success(null)
                }

                "peekPendingAction" -> {
                    // Reads the pending action without clearing it; a separate
                    // `clearPendingAction` call is needed to remove it.
                    result.success(IncomingCallManager.peekPendingAction(activity))
                }

                "clearPendingAction" -> {
                    IncomingCallManager.clearPendingAction(activity)
                    result.success(null)
                }

                else -> result.notImplemented()
            }

            // ── 2 · System utilities ─────────────────────────────────────────
            2 -> when (call.method) {
                "openOemBatterySettings" -> {
                    val pkg = activity.packageName
                    // Candidates are tried in list order: two vendor-specific component screens,
                    // then the generic app-details settings screen as the fallback that exists on
                    // stock Android.
                    val candidates = listOf(
                        Intent().setComponent(ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")),
                        Intent().setComponent(ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity")).putExtra("package_name", pkg).putExtra("package_label", "Example App"),
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:$pkg")),
                    )
                    // `any` stops at the first intent that resolves and starts, so later
                    // candidates are skipped. A throw from one candidate is turned into `false`,
                    // which moves on to the next. The reply is `false` only if all three fail.
                    val opened = candidates.any { intent ->
                        runCatching {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            if (intent.resolveActivity(activity.packageManager) != null) {
                                activity.startActivity(intent); true
                            } else false
                        }.getOrDefault(false)
                    }
                    result.success(opened)
                }

                "rebindActiveNetwork" -> {
                    // Only rebind process to active network, verifying it is validated.
                    val ok = runCatching {
                        // Each missing piece (service, active network, capabilities, or the
                        // validated capability) yields `false`. `runCatching` also maps any
                        // exception to `false`.
                        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                        if (connectivityManager != null) {
                            val activeNet = connectivityManager.activeNetwork
                            if (activeNet != null) {
                                val caps = connectivityManager.getNetworkCapabilities(activeNet)
                                if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                                    // After this, new sockets in the whole process route over this
                                    // network. Its own boolean result is ignored, and `true` is
                                    // returned once the call was made.
                                    connectivityManager.bindProcessToNetwork(activeNet)
                                    true
                                } else false
                            } else false
                        } else false
                    }.getOrDefault(false)
                    result.success(ok)
                }

                "recoverFlutterSurface" -> {
                    // Runs the surface recovery on the UI thread, so the reply is sent from there
                    // once `recoverFlutterSurfaceAfterResume` returns.
                    activity.runOnUiThread { result.success(activity.recoverFlutterSurfaceAfterResume()) }
                }

                else -> result.notImplemented()
            }

            // ── 3 · Android ID ───────────────────────────────────────────────
            3 -> {
                if (call.method == "getAndroidId") {
                    // Any exception from the settings lookup becomes a null reply instead of an
                    // error.
                    val androidId = runCatching {
                        Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
                    }.getOrNull()
                    result.success(androidId)
                } else result.notImplemented()
            }

            // ── 4 · Recording foreground service ────────────────────────────
            4 -> when (call.method) {
                "startRecordingService" -> {
                    val title = call.argument<String>("title") ?: "Recording"
                    val text = call.argument<String>("text") ?: "Voice message in progress"
                    // Same structure as the call service start: build the intent, collect missing
                    // permissions, then either start now or request and defer.
                    val serviceIntent = Intent(activity, VoiceRecordForegroundService::class.java).apply {
                        putExtra("extra_title", title)
                        putExtra("extra_text", text)
                    }
                    val needed = mutableListOf<String>()
                    // The microphone foreground-service permission is checked only on API 34+,
                    // while `RECORD_AUDIO` is checked on every version.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                        ActivityCompat.checkSelfPermission(activity, Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)
                        != PackageManager.PERMISSION_GRANTED
                    ) needed.add(Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED
                    ) needed.add(Manifest.permission.RECORD_AUDIO)
                    if (needed.isEmpty()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            ForegroundChannelHelper.startForegroundCompat(activity, serviceIntent)
                        else activity.startService(serviceIntent)
                    } else {
                        // The deferred intent is stored under `recordAudioRequestCode`, and the
                        // reply is still success.
                        ActivityCompat.requestPermissions(activity, needed.toTypedArray(), activity.recordAudioRequestCode)
                        activity.pendingRecordingServiceIntent = serviceIntent
                    }
                    result.success(null)
                }

                "stopRecordingService" -> {
                    // Remove the recording notification before stopping the service.
                    try {
                        (activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(VoiceRecordForegroundService.NOTIFICATION_ID)
                    } catch (e: Exception) {
                    }
                    // Both the cancel and the stop are unconditional, so calling this when no
                    // service is running still replies success.
                    activity.stopService(Intent(activity, VoiceRecordForegroundService::class.java))
                    result.success(null)
                }

                else -> result.notImplemented()
            }

            // ── 5 · Upload foreground service ────────────────────────────────
            5 -> when (call.method) {
                "startUploadService" -> {
                    // Only title and text are taken from Flutter; each falls back to a fixed
                    // default when absent.
                    val title = call.argument<String>("title") ?: "Uploading"
                    val text = call.argument<String>("text") ?: "Uploading media…"
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ActivityCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                    }
                    val intent = Intent(activity, UploadForegroundService::class.java).apply {
                        putExtra("extra_title", title)
                        putExtra("extra_text", text)
                    }
                    // Any exception from starting the service is swallowed, so the reply is
                    // success whether or not the service started.
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            ForegroundChannelHelper.startForegroundCompat(activity, intent)
                        else activity.startService(intent)
                    } catch (e: Exception) {
                    }
                    result.success(null)
                }

                "updateUploadService" -> {
                    val title = call.argument<String>("title") ?: "Uploading"
                    val text = call.argument<String>("text") ?: "Uploading media…"
                    val intent = Intent(activity, UploadForegroundService::class.java).apply {
                        // The custom action marks this start command as an update to the already
                        // running service, not a new start.
                        action = "com.jalrerix.app.UPLOAD_FGS_UPDATE"
                        putExtra("extra_title", title)
                        putExtra("extra_text", text)
                    }
                    try {
                        activity.startService(intent)
                    } catch (e: Exception) {
                    }
                    result.success(null)
                }

                "stopUploadService" -> {
                    // Remove the upload notification before stopping the service.
                    try {
                        (activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(UploadForegroundService.NOTIFICATION_ID)
                    } catch (e: Exception) {
                    }
                    // Each step has its own try, so a failure cancelling the notification does not
                    // prevent the stop attempt.
                    try {
                        activity.stopService(Intent(activity, UploadForegroundService::class.java))
                    } catch (e: Exception) {
                    }
                    result.success(null)
                }

                else -> result.notImplemented()
            }

            // ── 6 · Sticker folder picker ────────────────────────────────────
            6 -> {
                if (call.method == "pickStickerFolder") {
                    // Only one picker may be open at a time: the stored `Result` from an earlier
                    // pick marks an import in progress until it is cleared.
                    if (activity.pendingFilePickCallback != null) {
                        result.error("IMPORT_IN_PROGRESS", "A sticker folder import is already open.", null)
                    } else {
                        // Asks for a document tree with read, persistable and prefix grants, so
                        // access can cover the chosen folder and its descendants.
                        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                            addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
                        }
                        // The `Result` is stored before launching because the reply comes later,
                        // when the activity receives the picker result for `filePickRequestCode`;
                        // this method does not reply on success.
                        activity.pendingFilePickCallback = result
                        runCatching {
                            activity.startActivityForResult(intent, activity.filePickRequestCode)
                        }.onFailure { error ->
                            activity.pendingFilePickCallback = null
                            result.error("PICKER_UNAVAILABLE", error.message ?: "Folder picker is unavailable.", null)
                        }
                    }
                } else result.notImplemented()
            }

            // ── 7 · Insert contact ───────────────────────────────────────────
            7 -> {
                if (call.method == "showInsertContact") {
                    val ctx = activity
                    // Both values are trimmed, and null becomes empty, so whitespace-only input
                    // counts as missing and gets `invalid_args`.
                    val name = call.argument<String>("name")?.trim().orEmpty()
                    val phone = call.argument<String>("phone")?.trim().orEmpty()
                    if (name.isEmpty() || phone.isEmpty()) {
                        result.error("invalid_args", "name and phone are required", null)
                    } else {
                        try {
                            val insert = Intent(Intent.ACTION_INSERT).apply {
                                type = ContactsContract.Contacts.CONTENT_TYPE
                                putExtra(ContactsContract.Intents.Insert.NAME, name)
                                putExtra(ContactsContract.Intents.Insert.PHONE, phone)
                                putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                            }
                            // Checks that some contacts app can handle the insert before
                            // launching, replying `no_handler` instead of letting `startActivity`
                            // fail.
                            if (insert.resolveActivity(ctx.packageManager) == null) {
                                result.error("no_handler", "No contacts app available to create a contact", null)
                            } else {
                                // The insert is wrapped in a chooser with no title. `true` only
                                // means the chooser was shown, not that a contact was saved.
                                ctx.startActivity(Intent.createChooser(insert, null))
                                result.success(true)
                            }
                        } catch (e: Exception) {
                            // Any exception while building or launching is reported as
                            // `insert_failed` with its message.
                            result.error("insert_failed", e.message, null)
                        }
                    }
                } else result.notImplemented()
            }

            // ── other · DND / silence detector ───────────────────────────────
            else -> {
                val ctx = activity
                when (call.method) {
                    "isSilenced" -> {
                        val silenced = runCatching {
                            val notificationManager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                            // A missing `NotificationManager` is treated like an unknown filter.
                            // `ALL` means notifications are not filtered (`false`), `UNKNOWN`
                            // gives null, and every other filter (priority, alarms, none) counts
                            // as silenced (`true`).
                            when (notificationManager?.currentInterruptionFilter ?: NotificationManager.INTERRUPTION_FILTER_UNKNOWN) {
                                NotificationManager.INTERRUPTION_FILTER_ALL -> false
                                NotificationManager.INTERRUPTION_FILTER_UNKNOWN -> null
                                else -> true
                            }
                        }.getOrNull()
                        // The reply is a nullable boolean; null covers both an unknown filter and
                        // an exception during the lookup.
                        result.success(silenced)
                    }
                    "requestAccess" -> result.success(null)
                    else -> result.notImplemented()
                }
            }
        }
    }
}
