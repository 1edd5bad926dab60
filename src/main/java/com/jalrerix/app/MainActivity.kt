/*
 * Hosts the Flutter UI in a fragment activity and connects it to Android call handling, sticker
 * folder import, share intents and startup diagnostics. configureFlutterEngine opens the method
 * channels (most answered by a NativeCallHandler built from this activity and a distinct integer),
 * registers two broadcast receivers, installs the native ad factory and runs the plugin
 * registrars. Every launching or new intent passes through stageNativeCallAction, handleCallIntent
 * and normalizeShareMimeType, and is then routed to Flutter. Call state sits in mutable fields
 * that updatePipParams, finish, syncCallScreenState and cleanUpCallState read and reset. The
 * lifecycle callbacks also share static state with SurfaceHangGuard and FirstPaintTracker:
 * onResume arms a hang check and restarts paint timing, while onPause and onStop disarm the check
 * and report any frame that never appeared.
 */
package com.jalrerix.app

import android.app.KeyguardManager
import android.app.LocaleManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.LocaleList
import android.os.Looper
import android.os.SystemClock
import android.provider.DocumentsContract
import android.util.Log
import android.util.Rational
import android.view.View
import android.view.ViewGroup
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.android.FlutterSurfaceView
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import bridge.PluginRegistrarOne
import callbacks.CallbackRunnable
import compat.PipCompat
import app.platform.bridge.ActiveRequestTracker
import app.platform.bridge.CallScreenResultHandler
import app.platform.bridge.CallSessionManager
import app.platform.bridge.CallStateReceiver
import core.DatabasePageWarmer
import core.DeferredStartup
import app.platform.bridge.ForegroundChannelHelper
import app.platform.bridge.NativeCallActions
import app.platform.bridge.NativeCallHandler
import core.NoopResult
import core.PostedRunnable
import app.platform.bridge.RendererConfig
import app.platform.bridge.StoryFrameAdFactory
import app.platform.bridge.SurfaceHangGuard
import errors.BlankWindowError
import guard.SurfaceHangCheck
import outbox.OutboxWakeHandler
import plugins.PluginRegistrarThree
import plugins.PluginRegistrarTwo
import screen.ScreenContentUpdate
import support.FirstFrameListener
import support.FirstPaintTracker
import support.Reporter
import support.WindowSetup
import tasks.ResultRunnable

/**
 * Native call UX around the Flutter call screen: PiP with mute/leave actions while in a
 * call, native call intents, and the app's platform channels.
 */
class MainActivity : FlutterFragmentActivity() {
    /**
     * Channel names must match the names the Dart side opens, or calls on that channel go
     * unanswered.
     */
    companion object {
        const val callForegroundChannel = "com.jalrerix.app/call_foreground"
        const val networkChannel = "com.jalrerix.app/network"
        const val deviceIdChannel = "com.jalrerix.app/device_id"
        const val recordingForegroundChannel = "com.jalrerix.app/recording_foreground"
        const val uploadForegroundChannel = "com.jalrerix.app/upload_foreground"
        const val nativeCallsChannel = "com.jalrerix.app/android_native_calls"
        // Mobile sticker importer: the Flutter side reads a SAF folder the user picks.
        const val stickersChannel = "com.jalrerix.app/stickers"
        const val contactsChannel = "com.jalrerix.app/contacts"

        @Volatile
        var currentInstance: MainActivityHandle? = null

        val startupFlag = AtomicBoolean(false)

        /**
         * Upper bound on the number of cached paths one import collects, shared across every
         * folder level of the walk.
         */
        const val MAX_CUSTOM_STICKERS = 200

        /** A file is importable as a custom sticker when it has a sticker
         *  extension or a sticker MIME type. */
        fun isStickerFile(name: String, mime: String): Boolean {
            // Lower-casing makes the extension test case-insensitive, so "Cat.PNG" matches; the
            // MIME type is compared exactly, so "notes.bin" typed "image/png" is still accepted.
            val lower = name.lowercase()
            return lower.endsWith(".webp") || lower.endsWith(".png") ||
                lower.endsWith(".jpg") || lower.endsWith(".jpeg") ||
                lower.endsWith(".gif") || mime == "image/webp" ||
                mime == "image/png" || mime == "image/jpeg" || mime == "image/gif"
        }

        /** Depth-first search of the view tree for the first [FlutterSurfaceView]. */
        fun findRendererView(view: View): FlutterSurfaceView? {
            // Children are searched in index order, so the first match in a depth-first walk wins;
            // null means the tree holds no such view.
            if (view is FlutterSurfaceView) return view
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val found = findRendererView(view.getChildAt(i))
                    if (found != null) return found
                }
            }
            return null
        }
    }

    /**
     * Only takes effect together with inCall, both in updatePipParams (auto-enter on API 31+) and
     * in onUserLeaveHint (manual entry); cleared by cleanUpCallState.
     */
    var pipAutoEnter: Boolean = false
    var cameraCall: Boolean = false
    /**
     * elapsedRealtime stamp of a native-ring answer; cleanUpCallState keeps the call session alive
     * for 8 seconds after it.
     */
    var callStartedAtMs: Long = 0L

    // Deadline after a native-ring answer; past it, an unlocked activity outside a
    // call releases the call session state.
    var answerDeadlineMs: Long = 0L
    /**
     * Volatile so a change made on one thread is seen by any other thread that reads these flags.
     */
    @Volatile var inCall: Boolean = false
    @Volatile var inPictureInPicture: Boolean = false
    /**
     * Picks the PiP mute label: true shows the unmute text.
     */
    var muted: Boolean = false

    /**
     * A blank name disables the PiP actions; the name is also put into each action broadcast and
     * mixed into its request code.
     */
    var currentRoomName: String = ""
    /**
     * Held until onRequestPermissionsResult answers serviceStartRequestCode, then started only if
     * every permission was granted.
     */
    var pendingCallServiceIntent: Intent? = null
    /**
     * Same hand-off as pendingCallServiceIntent, keyed by recordAudioRequestCode.
     */
    var pendingRecordingServiceIntent: Intent? = null
    // Pending SAF folder-pick reply for the sticker importer, resolved in onActivityResult.
    var pendingFilePickCallback: MethodChannel.Result? = null
    /**
     * Null until configureFlutterEngine runs; handleIntent and notifyCallScreen skip Flutter
     * notification while it is null.
     */
    var callScreenChannel: MethodChannel? = null
    var focusStatusChannel: MethodChannel? = null

    /**
     * Kept so onDestroy can unregister them; null means not registered yet or registration failed,
     * which lets configureFlutterEngine try again.
     */
    var interruptionFilterReceiver: CallStateReceiver? = null
    var userPresentReceiver: CallStateReceiver? = null
    /**
     * Set in onDestroy before cleanUpCallState so that finish() stops turning itself into
     * moveTaskToBack.
     */
    var finishing: Boolean = false

    /**
     * Distinct codes let onRequestPermissionsResult and onActivityResult tell their replies apart.
     */
    val serviceStartRequestCode = 2025
    val recordAudioRequestCode = 2026
    val filePickRequestCode = 2027

    /**
     * Any failure while reading the preference falls back to surface mode, so a broken preference
     * can't stop the renderer from being chosen.
     */
    override fun getRenderMode(): RenderMode {
        // Texture mode is opt-in through a Flutter shared preference.
        return try {
            val flutterPrefs = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE)
            val useTexture = flutterPrefs.getBoolean("flutter.android_render_mode_texture", false)
            if (useTexture) RenderMode.texture else RenderMode.surface
        } catch (e: Throwable) {
            RenderMode.surface
        }
    }

    /**
     * An "answer" stamps the call start and a deadline 60 seconds later, e.g. an answer at elapsed
     * 100000 ms gives a deadline of 160000 ms. An answer, incoming or open action, or a payload
     * starting with "incoming_call", then marks the session active; any other intent returns
     * without changing anything.
     */
    fun handleCallIntent(intent: Intent?) {
        if (intent?.getStringExtra("native_call_action") == "answer") {
            callStartedAtMs = SystemClock.elapsedRealtime()
            answerDeadlineMs = callStartedAtMs + 60_000
        }
        if (
            intent?.getStringExtra("native_call_action") != "answer" &&
            intent?.getStringExtra("native_call_action") != "incoming" &&
            intent?.getStringExtra("native_call_action") != "open" &&
            intent?.getStringExtra("payload")?.startsWith("incoming_call") != true
        ) {
            return
        }
        CallSessionManager.setActive(this, true)
    }

    /**
     * Walks a SAF document tree under [parentDocId] (depth-first) and copies
     * every sticker-like file into the app cache, collecting their absolute
     * paths into [out].
     *
     * Stops at [MAX_CUSTOM_STICKERS] total; a file that fails to copy is
     * skipped without aborting the rest.
     */
    fun collectStickers(
        treeUri: Uri,
        parentDocId: String,
        out: ArrayList<String>,
    ) {
        // Stops nested calls from querying once an earlier folder has filled the cap.
        if (out.size >= MAX_CUSTOM_STICKERS) return
        val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, parentDocId)
        val projection = arrayOf(
            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
            DocumentsContract.Document.COLUMN_DISPLAY_NAME,
            DocumentsContract.Document.COLUMN_MIME_TYPE,
        )
        // use closes the cursor even when a copy throws; a null cursor makes the loop end at once.
        contentResolver.query(childrenUri, projection, null, null, null).use { cursor ->
            while (cursor != null && cursor.moveToNext() && out.size < MAX_CUSTOM_STICKERS) {
                // A row without a document id can't be addressed, so it is skipped.
                val docId = cursor.getString(0) ?: continue
                // Without a display name, the last path segment of the id is used for the
                // extension test.
                val name = cursor.getString(1) ?: docId.substringAfterLast('/')
                val mime = cursor.getString(2) ?: ""
                val isDir =
                    DocumentsContract.Document.MIME_TYPE_DIR == mime
                if (isDir) {
                    // Recursion shares the same list, so MAX_CUSTOM_STICKERS limits the whole
                    // tree, not each folder.
                    collectStickers(treeUri, docId, out)
                    continue
                }
                if (!isStickerFile(name, mime)) continue
                // A failed copy or a null path only drops that file; the walk goes on with the
                // next row.
                try {
                    val docUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, docId)
                    val path = copyStickerToCache(docUri, name)
                    if (path != null) out.add(path)
                } catch (e: Throwable) {
                    // Unreadable sticker files are skipped.
                }
            }
        }
    }

    /**
     * Copies a single SAF sticker document into the app cache and returns its
     * absolute path, or null if the source can't be opened.
     */
    @Throws(IOException::class)
    fun copyStickerToCache(docUri: Uri, name: String): String? {
        // A name with no known extension that got through isStickerFile on its MIME type alone,
        // such as "sticker" typed "image/png", is saved as ".webp".
        val ext = name.lowercase().let {
            when {
                it.endsWith(".webp") -> ".webp"
                it.endsWith(".png") -> ".png"
                it.endsWith(".jpeg") -> ".jpeg"
                it.endsWith(".jpg") -> ".jpg"
                it.endsWith(".gif") -> ".gif"
                else -> ".webp"
            }
        }
        val dir = File(cacheDir, "sticker_imports")
        if (!dir.exists()) dir.mkdirs()
        // The name joins the current milliseconds with the URI hash, e.g. 5000 and 42 give
        // "sticker_5000_42.png" for a PNG source.
        val target = File(dir, "sticker_${System.currentTimeMillis()}_${docUri.hashCode()}$ext")
        // A null stream makes the method return null without copying; IOException from the copy
        // propagates to the caller, and both streams are closed by use.
        contentResolver.openInputStream(docUri)?.use { input ->
            target.outputStream().use { output -> input.copyTo(output) }
        } ?: return null
        return target.absolutePath
    }

    /**
     * Intents carrying a native call action are handled at once; all others go through
     * ResultRunnable on the main looper 500 ms later. Called from both onNewIntent and onResume.
     */
    fun routeIntentWhenReady(intent: Intent?) {
        if (intent == null) return
        val action = intent.getStringExtra("native_call_action")
        if (action.isNullOrBlank()) {
            // Intents without a native call action are routed after a short delay.
            Handler(Looper.getMainLooper()).postDelayed(ResultRunnable(18, this, intent), 500)
        } else {
            handleIntent(intent)
        }
    }

    fun handleIntent(intent: Intent?) {
        if (intent == null) return

        val navAction = intent.getStringExtra("native_call_action")
        val roomName = intent.getStringExtra("room_name")

        // With a room name, every action except "incoming" first cleans up the Android-native call
        // and then stages the action; "incoming" is only staged. A blank room stages nothing, but
        // Flutter is still told.
        if (!navAction.isNullOrBlank()) {
            when {
                !roomName.isNullOrBlank() && navAction != "incoming" -> {
                    NativeCallActions.cleanUpNativeAction(this, roomName)
                    NativeCallActions.stageAction(this, navAction, roomName)
                }
                !roomName.isNullOrBlank() -> {
                    NativeCallActions.stageAction(this, navAction, roomName)
                }
            }
            // Ringtone 0 is passed through to CallScreenResultHandler with the action and room.
            if (callScreenChannel != null) {
                notifyCallScreen(
                    ringtone = 0,
                    action = navAction,
                    roomName = roomName
                )
            }
            // Stripping the call extras and storing the intent back means a later onResume that
            // routes the same intent no longer sees a call action.
            intent.removeExtra("native_call_action")
            intent.removeExtra("room_name")
            setIntent(intent)
            return
        }

        // Reached only when there is no native call action; the reply is handed to NoopResult.
        val shouldOpenCallScreen = intent.getBooleanExtra("open_call_screen", false)
        if (shouldOpenCallScreen) {
            callScreenChannel?.invokeMethod("openCallScreen", null, NoopResult())
        }
    }

    /** True while the keyguard is showing. */
    fun isDeviceLocked(): Boolean {
        // A missing keyguard service counts as unlocked.
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        return keyguardManager != null && keyguardManager.isKeyguardLocked
    }

    /**
     * Some platforms deliver SEND intents without an explicit mime type; infer one
     * so the share is still handled.
     */
    fun normalizeShareMimeType(intent: Intent?) {
        if (intent == null) return

        val action = intent.action
        if (action != Intent.ACTION_SEND && action != Intent.ACTION_SEND_MULTIPLE) {
            return
        }

        val currentMimeType = intent.type
        if (currentMimeType != null && currentMimeType.isNotEmpty()) return

        val text = intent.getStringExtra(Intent.EXTRA_TEXT)
        val streamUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        val inferred = when {
            streamUri != null -> contentResolver.getType(streamUri) ?: "*/*"
            !text.isNullOrEmpty() -> "text/plain"
            else -> "*/*"
        }
        intent.type = inferred
    }

    /**
     * With the deadline from handleCallIntent at 160000 ms, an unlocked resume at 130000 ms
     * outside a call keeps the session, while one at 170000 ms releases it and returns. Otherwise
     * screen content is hidden exactly when the device is locked and this activity is in the
     * session set, and that is applied on the UI thread.
     */
    fun syncCallScreenState() {
        val deviceLocked = isDeviceLocked()

        // Past the answer deadline while unlocked and not in a call: release the
        // call session state.
        if (!deviceLocked && !inCall && SystemClock.elapsedRealtime() >= answerDeadlineMs && CallSessionManager.activities.contains(this)) {
            CallSessionManager.setActive(this, false)
            return
        }

        val shouldHideScreenContent = isDeviceLocked() && CallSessionManager.activities.contains(this)

        runOnUiThread(ScreenContentUpdate(this, shouldHideScreenContent, 5))
    }

    /**
     * Does nothing before the channel exists; the action and room go as a map argument, and the
     * reply goes to CallScreenResultHandler.
     */
    fun notifyCallScreen(ringtone: Int, action: String?, roomName: String?) {
        val channel = callScreenChannel ?: return

        channel.invokeMethod(
            "openCallScreen",
            mapOf("action" to action, "roomName" to roomName),
            CallScreenResultHandler(ringtone, this, action, roomName)
        )
    }

    /**
     * Accepts only answer, decline, end and incoming, and only with a non-blank room; anything
     * else returns before the session is marked active.
     */
    fun stageNativeCallAction(intent: Intent?) {
        val action = intent?.getStringExtra("native_call_action") ?: return
        val roomName = intent.getStringExtra("room_name")
        if (action != "answer" && action != "decline" && action != "end" && action != "incoming") {
            return
        }

        val targetRoom = roomName?.takeUnless(String::isBlank) ?: return
        CallSessionManager.setActive(this, true)
        NativeCallActions.stageAction(this, action, targetRoom)
        // "incoming" leaves the native call in place.
        if (action == "incoming") return

        // Clean up the Android-native call right after staging the Flutter handoff.
        runCatching {
            NativeCallActions.cleanUpNativeAction(
                this,
                targetRoom
            )
        }
    }

    /**
     * Example: answered at 100000 ms, a cleanup at 105000 ms is within 8000 ms and keeps the
     * session, while one at 110000 ms releases it. If there was no answer, callStartedAtMs is 0
     * and the session is released.
     */
    fun cleanUpCallState() {
        inCall = false

        // Release the call session state unless the call was answered within the
        // last 8 seconds.
        val nativeUiStillUp = SystemClock.elapsedRealtime() - callStartedAtMs < 8000
        if (!nativeUiStillUp) {
            // Zeroing the deadline lets syncCallScreenState's release test pass on later resumes.
            answerDeadlineMs = 0
            CallSessionManager.setActive(this, false)
            // Drop back to the lock screen while the device is locked.
            if (isDeviceLocked()) moveTaskToBack(true)
        }

        // Fields are reset before updatePipParams, so the rebuilt params have no actions and no
        // auto-enter.
        pipAutoEnter = false
        cameraCall = false
        currentRoomName = ""
        muted = false
        updatePipParams()
        try {
            // A failure to cancel the notification is ignored, so the service is still stopped.
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(CallForegroundService.NOTIFICATION_ID)
        } catch (e: Exception) {}
        stopService(Intent(this, CallForegroundService::class.java))
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val appContext = applicationContext.applicationContext

        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.jalrerix.app/outbox_wake")
            .setMethodCallHandler(OutboxWakeHandler(appContext))

        // FirstFrameListener receives this activity and learns when Flutter UI starts showing.
        flutterEngine.renderer.addIsDisplayingFlutterUiListener(FirstFrameListener(this, 4))

        val nativeAdFactory = StoryFrameAdFactory(this)
        // Throws when the ads plugin is not registered, which aborts the rest of the engine setup
        // below.
        val nativeAdPlugin = flutterEngine.plugins.get(GoogleMobileAdsPlugin::class.java) as GoogleMobileAdsPlugin?
            ?: throw IllegalStateException(
                "Could not find a " + GoogleMobileAdsPlugin::class.java.simpleName +
                    " instance. The plugin may have not been registered."
            )
        val factories = nativeAdPlugin.nativeAdFactories
        // An existing "storyFrame" factory is kept and the new one is only logged, so repeated
        // setup never overwrites it.
        if (factories.containsKey("storyFrame")) {
            Log.e(
                GoogleMobileAdsPlugin::class.java.simpleName,
                "A NativeAdFactory with the following factoryId already exists: storyFrame"
            )
        } else {
            factories["storyFrame"] = nativeAdFactory
        }

        // The handle is published after the call channel exists and before its handler is set.
        callScreenChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, callForegroundChannel)
        currentInstance = MainActivityHandle(this, 3)
        callScreenChannel?.setMethodCallHandler(NativeCallHandler(this, 0))

        focusStatusChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.jalrerix.app/focus_status"
        )
        focusStatusChannel!!.setMethodCallHandler(NativeCallHandler(this, 8))

        // The null check stops a second engine setup from registering twice; on failure the field
        // is nulled so onDestroy won't unregister it.
        if (interruptionFilterReceiver == null) {
            val receiver = CallStateReceiver(this, 1)
            interruptionFilterReceiver = receiver
            runCatching {
                val filter = IntentFilter(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ForegroundChannelHelper.registerDndReceiver(this, receiver, filter)
                } else {
                    registerReceiver(receiver, filter)
                }
            }.onFailure { interruptionFilterReceiver = null }
        }

        // One receiver handles both unlock (USER_PRESENT) and SCREEN_OFF; failures are handled the
        // same way as for the receiver above.
        if (userPresentReceiver == null) {
            val receiver = CallStateReceiver(this, 0)
            userPresentReceiver = receiver
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_USER_PRESENT)
                addAction(Intent.ACTION_SCREEN_OFF)
            }
            runCatching {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ForegroundChannelHelper.registerScreenStateReceiver(this, receiver, filter)
                } else {
                    registerReceiver(receiver, filter)
                }
            }.onFailure { userPresentReceiver = null }
        }

        // Replaced on each engine setup and cleared in onDestroy, so only the latest activity gets
        // session changes.
        CallSessionManager.onStateChanged = CallbackRunnable(this, 14)

        // Each remaining channel gets its own NativeCallHandler, told apart by its integer.
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, nativeCallsChannel)
            .setMethodCallHandler(NativeCallHandler(this, 1))

        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, networkChannel)
            .setMethodCallHandler(NativeCallHandler(this, 2))

        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, deviceIdChannel)
            .setMethodCallHandler(NativeCallHandler(this, 3))

        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, recordingForegroundChannel)
            .setMethodCallHandler(NativeCallHandler(this, 4))

        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, uploadForegroundChannel)
            .setMethodCallHandler(NativeCallHandler(this, 5))

        // Mobile sticker folder import.
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, stickersChannel)
            .setMethodCallHandler(NativeCallHandler(this, 6))

        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, contactsChannel)
            .setMethodCallHandler(NativeCallHandler(this, 7))

        // The third registrar receives the application context rather than this activity.
        PluginRegistrarOne(this, flutterEngine)
        PluginRegistrarTwo(this, flutterEngine)
        PluginRegistrarThree(applicationContext, flutterEngine)

        // Work in DeferredStartup runs 500 ms after setup on the main looper.
        Handler(Looper.getMainLooper()).postDelayed(DeferredStartup(this, 0), 500)
    }

    /**
     * Refresh PiP params: with/without actions and auto-enter behavior.
     */
    fun updatePipParams() {
        // PiP params exist only from API 26, so older devices skip the update entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        // Portrait 9:16, the same ratio onUserLeaveHint uses.
        val aspectRatio = Rational(9, 16)
        val builder = PictureInPictureParams.Builder().setAspectRatio(aspectRatio)

        // Without a call or a room, the empty list clears any actions set earlier.
        val actions = if (inCall && currentRoomName.isNotBlank()) {
            // Two actions while in a call: mute toggle and leave.
            val muteIntent = createCallActionIntent(
                "com.jalrerix.app.call.TOGGLE_MUTE",
                2
            )
            val muteLabel = getString(if (muted) R.string.call_pip_unmute else R.string.call_pip_mute)
            ForegroundChannelHelper.prepareRemoteAction()
            val muteAction = ForegroundChannelHelper.createRemoteAction(Icon.createWithResource(this, R.drawable.ic_mic), muteLabel, muteLabel, muteIntent)

            val leaveIntent = createCallActionIntent(
                "com.jalrerix.app.call.LEAVE",
                1
            )
            val leaveLabel = getString(R.string.call_pip_leave)
            ForegroundChannelHelper.prepareRemoteAction()
            val leaveAction = ForegroundChannelHelper.createRemoteAction(Icon.createWithResource(this, R.drawable.ic_call_end), leaveLabel, leaveLabel, leaveIntent)

            listOf(muteAction, leaveAction)
        } else {
            emptyList()
        }
        builder.setActions(actions)

        // setAutoEnterEnabled exists only from API 31; on such devices the system enters PiP by
        // itself when inCall and pipAutoEnter are both true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Auto-enter only while in a call with auto-enter allowed.
            val enterSupported = inCall && pipAutoEnter
            PipCompat.keep(builder.setAutoEnterEnabled(enterSupported))
        }
        val params = builder.build()
        setPictureInPictureParams(params)
    }

    /**
     * Builds a broadcast to OngoingCallActionReceiver carrying the action and the current room.
     * FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent. With a room hash of 7,
     * mute (2) gets code 72 and leave (1) gets 71.
     */
    fun createCallActionIntent(action: String, requestCode: Int): PendingIntent {
        val intent = Intent(this, OngoingCallActionReceiver::class.java).apply {
            this.action = action
            putExtra("room_name", currentRoomName)
        }
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        // Include a unique code per room + specific action to prevent collision
        val uniqueRequestCode = (currentRoomName.hashCode() * 10) + requestCode
        return PendingIntent.getBroadcast(this, uniqueRequestCode, intent, flags)
    }

    /**
     * Removing the factory lets a later configureFlutterEngine register it again without hitting
     * the duplicate branch.
     */
    override fun cleanUpFlutterEngine(flutterEngine: FlutterEngine) {
        (flutterEngine.plugins.get(GoogleMobileAdsPlugin::class.java) as GoogleMobileAdsPlugin?)
            ?.nativeAdFactories?.remove("storyFrame")
    }

    /**
     * While in a call, finish only moves the task back and the activity stays alive; once
     * onDestroy sets finishing, it finishes normally.
     */
    override fun finish() {
        // Do not finish the call screen while in-call; move to background instead.
        if (inCall && !finishing) {
            moveTaskToBack(true)
            return
        }
        super.finish()
    }

    /**
     * Handles the sticker folder pick; other request codes only reach super.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Mobile sticker folder import.
        if (requestCode == filePickRequestCode) {
            val picked = data?.data
            val callback = pendingFilePickCallback
            // The callback is cleared before use, so each pick sends exactly one reply.
            pendingFilePickCallback = null
            if (callback == null) return

            // A cancelled pick or a missing URI answers with an empty list.
            if (resultCode != RESULT_OK || picked == null) {
                callback.success(emptyList<String>())
                return
            }
            // Persisted read access is best-effort.
            try {
                // The persistable grant is requested only for the read flag actually granted on
                // the result.
                val flags = data?.flags?.and(Intent.FLAG_GRANT_READ_URI_PERMISSION) ?: 0
                if (flags != 0) contentResolver.takePersistableUriPermission(picked, flags)
            } catch (e: Throwable) { }

            // SAF queries and file copies run off the main thread; the reply is posted back to the
            // UI thread, where Flutter method results are expected. An error mid-walk still
            // returns what was collected.
            Thread {
                val out = ArrayList<String>()
                try {
                    collectStickers(picked, DocumentsContract.getTreeDocumentId(picked), out)
                } catch (e: Throwable) { }
                runOnUiThread { callback.success(out) }
            }.start()
        }
    }

    /**
     * Order matters: counters and timing come first, the saved state is checked before
     * super.onCreate, then the intent pipeline runs and the window is configured.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Decremented in onDestroy, so the count tracks live instances.
        ActiveRequestTracker.instances.incrementAndGet()
        // Timing starts here; onStop reports it if no frame appeared first.
        FirstPaintTracker.entry = if (FirstPaintTracker.recreated) "recreated" else "cold"
        FirstPaintTracker.startedAtMs = SystemClock.uptimeMillis()

        // Mark that a skia paint is pending; onStop clears the flag.
        if (RendererConfig.renderer == "skia") {
            try {
                val prefs = applicationContext.getSharedPreferences("ancient_chat_renderer_guard", Context.MODE_PRIVATE)
                if (!prefs.getBoolean("skia_paint_pending", false)) {
                    // commit writes synchronously, so the flag is already stored before any paint
                    // can happen.
                    prefs.edit().putBoolean("skia_paint_pending", true).commit()
                }
            } catch (e: Throwable) {
            }
        }

        // Warm the database file pages on a low-priority background thread.
        val dbFile = getDatabasePath("ancient_chat.db")
        if (dbFile.exists()) {
            // A daemon thread at minimum priority reads the file, so the warm-up never competes
            // with startup work.
            Thread(DatabasePageWarmer(dbFile, 7), "sqlite-page-warm").apply {
                priority = Thread.MIN_PRIORITY
                isDaemon = true
                start()
            }
        }
        // Only forward savedInstanceState when it was saved under the current
        // fragment container id; otherwise the saved state is dropped.
        val safeSavedInstanceState = savedInstanceState?.let { saved ->
            val savedId = saved.getInt("ancient_chat_fragment_container_id", -1)
            // A bundle without the key reads -1 and is dropped too; the mismatch is reported as
            // both a metric and an error.
            if (savedId != FlutterFragmentActivity.FRAGMENT_CONTAINER_ID) {
                Reporter.metric("fragment_container_mismatch", "saved=$savedId now=${FlutterFragmentActivity.FRAGMENT_CONTAINER_ID}")
                Reporter.error(IllegalStateException("Restored FlutterFragment container id $savedId != ${FlutterFragmentActivity.FRAGMENT_CONTAINER_ID}; saved state dropped"))
                null
            } else saved
        }
        super.onCreate(safeSavedInstanceState)
        // Staging runs before handleCallIntent, so the action is staged before the answer
        // timestamps are set.
        stageNativeCallAction(intent)
        handleCallIntent(intent)
        normalizeShareMimeType(intent)
        WindowSetup.configure(window)

        // Best-effort: on API 33+ apply a stored language override right away,
        // read from the `flutter.language` shared preference.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val prefs = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE)
                val stored = prefs.getString("flutter.language", null)
                    ?.trim()?.lowercase()
                // Only the first two letters are used, e.g. " PT-BR " becomes "pt"; a one-letter
                // value is ignored.
                if (!stored.isNullOrEmpty() && stored.length >= 2) {
                    val tag = stored.substring(0, 2)
                    getSystemService(LocaleManager::class.java)
                        ?.applicationLocales = LocaleList.forLanguageTags(tag)
                }
            }
        } catch (e: Throwable) {
            // Startup must not fail because of the stored language.
        }
    }

    /**
     * Cleanup runs only when the activity is really finishing during a call; finishing is set
     * first so finish() no longer redirects.
     */
    override fun onDestroy() {
        ActiveRequestTracker.instances.decrementAndGet()
        if (isFinishing && inCall) {
            finishing = true
            cleanUpCallState()
        }
        currentInstance = null
        CallSessionManager.onStateChanged = null
        userPresentReceiver?.let {
            // Unregister errors are ignored so the rest of teardown and super.onDestroy still run.
            try { unregisterReceiver(it) } catch (e: Throwable) {}
        }
        userPresentReceiver = null
        interruptionFilterReceiver?.let {
            try { unregisterReceiver(it) } catch (e: Throwable) {}
        }
        interruptionFilterReceiver = null
        super.onDestroy()
    }

    /**
     * setIntent makes the new intent the one onResume reads. The new intent then goes through the
     * same steps as in onCreate, plus routing.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        stageNativeCallAction(intent)
        handleCallIntent(intent)
        normalizeShareMimeType(intent)
        routeIntentWhenReady(intent)
    }

    /**
     * Disarming and bumping the generation make it differ from the one any already-posted
     * SurfaceHangCheck was given.
     */
    override fun onPause() {
        SurfaceHangGuard.armed.set(false)
        SurfaceHangGuard.generation.incrementAndGet()
        super.onPause()
    }

    /**
     * The stored flag feeds onUserLeaveHint and the resume hang check; Flutter gets the new mode
     * as "isInPip".
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        inPictureInPicture = isInPictureInPictureMode
        // Notify Flutter so it can reflect PiP UI.
        callScreenChannel?.invokeMethod("onPictureInPictureModeChanged", mapOf("isInPip" to isInPictureInPictureMode))
    }

    /**
     * Empty results count as denied; each pending intent is cleared whether or not it is started.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }

        if (requestCode == serviceStartRequestCode) {
            val serviceIntent = pendingCallServiceIntent
            pendingCallServiceIntent = null
            if (granted && serviceIntent != null) {
                // From API 26 the start goes through the foreground-service helper; older devices
                // use startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ForegroundChannelHelper.startForegroundService(this, serviceIntent)
                } else {
                    startService(serviceIntent)
                }
            }
            return
        }

        if (requestCode == recordAudioRequestCode) {
            val serviceIntent = pendingRecordingServiceIntent
            pendingRecordingServiceIntent = null
            if (granted && serviceIntent != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ForegroundChannelHelper.startForegroundService(this, serviceIntent)
                } else {
                    startService(serviceIntent)
                }
            }
            return
        }
    }

    /**
     * Syncs call state first; if Flutter is already drawing and the incoming-call screen is
     * running, PostedRunnable is posted on that screen's decor view after 350 ms.
     */
    override fun onResume() {
        super.onResume()
        syncCallScreenState()
        val engine = EngineCacheHolder.instance.engine
        if ((engine != null) && (engine.renderer != null) && engine.renderer.isDisplayingFlutterUi) {
            val acceptUi = IncomingCallActivity.instance?.get()
            if (acceptUi?.isRunning == true) {
                acceptUi.window.decorView.postDelayed(PostedRunnable(acceptUi, 2), 350)
            }
        }

        // getAndSet consumes the flag onStop set, so at most one check is armed per stop and
        // resume.
        val resumeCheckPending = SurfaceHangGuard.resumeCheckPending.getAndSet(false)
        run {
            if (!inCall && !inPictureInPicture && resumeCheckPending && SurfaceHangGuard.enabled.get()) {
                val app = applicationContext
                val guardedIntent = intent
                // Values are published before the worker can read them.
                val generation = SurfaceHangGuard.generation.incrementAndGet()
                val now = SystemClock.uptimeMillis()
                SurfaceHangGuard.armedAtMs.set(now)
                SurfaceHangGuard.lastProgressAtMs.set(now)
                SurfaceHangGuard.armed.set(true)
                // Double-checked creation: a single background HandlerThread is started the first
                // time and reused by later resumes.
                val worker = SurfaceHangGuard.handler ?: synchronized(SurfaceHangGuard) {
                    SurfaceHangGuard.handler ?: HandlerThread(
                        "SurfaceHangGuard",
                        android.os.Process.THREAD_PRIORITY_BACKGROUND,
                    ).let { thread ->
                        thread.start()
                        Handler(thread.looper).also { SurfaceHangGuard.handler = it }
                    }
                }
                // The check receives the generation it was armed under, the context, the current
                // intent and its own handler.
                worker.post(SurfaceHangCheck(generation, app, guardedIntent, worker))
            }
        }

        val latestEngine = EngineCacheHolder.instance.engine
        val painted =
            latestEngine != null && latestEngine.renderer != null && latestEngine.renderer.isDisplayingFlutterUi
        // If timing was cleared and nothing is painted yet, it restarts as "warm" after a recreate
        // or as "reopen_unpainted" otherwise.
        if (FirstPaintTracker.entry == null && !painted) {
            FirstPaintTracker.entry = if (FirstPaintTracker.recreated) "warm" else "reopen_unpainted"
            FirstPaintTracker.startedAtMs = SystemClock.uptimeMillis()
        }
        // Routed last, after call state and diagnostics are updated.
        routeIntentWhenReady(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Capture the id this state was saved under so onCreate() can reject a
        // later restore whose fragment container id differs.
        outState.putInt("ancient_chat_fragment_container_id", FlutterFragmentActivity.FRAGMENT_CONTAINER_ID)
    }

    /**
     * Disarms the hang check and asks for a new one on the next resume when the guard is enabled.
     */
    override fun onStop() {
        SurfaceHangGuard.armed.set(false)
        SurfaceHangGuard.generation.incrementAndGet()
        if (SurfaceHangGuard.enabled.get()) SurfaceHangGuard.resumeCheckPending.set(true)
        // Leaving before the first frame: report how long the window stayed blank,
        // and report an error once when it stayed blank for 2 seconds or more.
        FirstPaintTracker.entry?.let { entry ->
            val elapsedMs = SystemClock.uptimeMillis() - FirstPaintTracker.startedAtMs
            // Clearing the entry means each timing period is reported at most once. Example:
            // started at 1000 ms and stopped at 3500 ms, the metric is 2500 and, being 2000 or
            // more, raises the error if none was raised earlier.
            FirstPaintTracker.entry = null
            Reporter.metric("first_paint_abandoned_ms", elapsedMs.toString())
            if (elapsedMs >= 2000L && !FirstPaintTracker.warned) {
                FirstPaintTracker.warned = true
                val message = "Left a blank window after ${elapsedMs}ms with no frame (entry=$entry, renderer=${RendererConfig.renderer})"
                Reporter.error(BlankWindowError(message, 14))
            }
        }
        // Clear the pending skia paint flag set in onCreate.
        if (RendererConfig.renderer == "skia") {
            try {
                val prefs = applicationContext.getSharedPreferences("ancient_chat_renderer_guard", Context.MODE_PRIVATE)
                if (prefs.getBoolean("skia_paint_pending", false)) {
                    prefs.edit().putBoolean("skia_paint_pending", false).commit()
                }
            } catch (e: Throwable) {
            }
        }
        super.onStop()
    }

    /**
     * Enters PiP by hand when the user leaves during a call with auto-enter allowed and PiP not
     * yet active; any failure is swallowed so leaving still proceeds.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            inCall &&
            pipAutoEnter &&
            !inPictureInPicture
        ) {
            runCatching {
                ForegroundChannelHelper.preparePictureInPicture()
                val params = PictureInPictureParams.Builder()
                    .setAspectRatio(Rational(9, 16))
                    .build()
                ForegroundChannelHelper.enterPictureInPicture(this, params)
            }
        }
    }
}
