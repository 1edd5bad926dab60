/*
 * Runs the foreground service that keeps an ongoing call notification on screen. Each start
 * command merges its intent extras into fields that last for the service's lifetime, rebuilds a
 * call-style notification from those fields, and moves the service to the foreground, trying
 * foreground types from most to least capable. onCreate registers the channel first on API 26 and
 * above, and onDestroy removes the notification. If no foreground start succeeds, the service
 * stops itself. When the caller avatar is not cached, it is requested after the start and the
 * notification is reposted once it arrives, unless the room has changed by then.
 */
package com.jalrerix.app

import app.platform.bridge.ForegroundChannelHelper
import app.platform.bridge.PendingCallRegistry
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat

/**
 * Keeps the app process alive while a call is active.
 */
class CallForegroundService : Service() {
    /**
     * Title and body of the notification; a start command that omits them or sends them blank
     * leaves the last values in place.
     */
    private var title: String = ""
    private var text: String = ""
    /**
     * Room of the current call; it seeds both PendingIntent request codes and the avatar key, and
     * an omitted or blank extra leaves it unchanged.
     */
    private var roomName: String = ""

    /**
     * When true, a camera-plus-microphone foreground type is tried before the other candidates.
     */
    private var useCamera: Boolean = false
    private var isGroup: Boolean = false
    private var isConnected: Boolean = false
    /**
     * Wall-clock time of the last change to connected; 0 means the call never connected, and then
     * no chronometer is shown.
     */
    private var connectedAtMillis: Long = 0L

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Notification channels exist only from API 26, so older devices skip channel setup
        // entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        ForegroundChannelHelper.ensureInitialized()

        val channel = ForegroundChannelHelper.createCallChannel(
            getString(R.string.call_foreground_channel_name),
        ).apply {
            description = getString(R.string.call_foreground_channel_description)
            ForegroundChannelHelper.configureChannel(this)
        }
        ForegroundChannelHelper.applyChannelSettings(channel)

        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .createNotificationChannel(channel)
    }

    override fun onDestroy() {
        // Removes the notification together with the foreground state, so no call notification
        // outlives the service.
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    private fun buildNotification(avatar: Bitmap?): Notification {
        val openCallIntent = Intent(this, MainActivity::class.java).apply {
            flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            putExtra("open_call_screen", true)
            if (roomName.isNotBlank()) {
                putExtra("room_name", roomName)
            }
        }

        // The request code comes from the room name, so each room gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching one.
        val piOpen = PendingIntent.getActivity(
            this,
            roomName.hashCode(),
            openCallIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        val leaveIntent = Intent(this, OngoingCallActionReceiver::class.java).apply {
            action = "com.jalrerix.app.call.LEAVE"
            putExtra("room_name", roomName)
            putExtra("extra_is_group", isGroup)
        }

        // Multiplying by 10 and adding 1 keeps this code apart from the open intent's code for the
        // same room; a room hashing to 97 uses 97 to open and 971 to leave, and the Int arithmetic
        // wraps on overflow.
        val piLeave = PendingIntent.getBroadcast(
            this,
            roomName.hashCode() * 10 + 1,
            leaveIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        // The person shown by the call style is named by the body text, or by the title when the
        // body is blank.
        val callerPerson = Person.Builder()
            .setName(if (text.isBlank()) title else text)
            .setImportant(true)
            .apply {
                if (avatar != null) {
                    setIcon(IconCompat.createWithBitmap(avatar))
                }
            }
            .build()

        /**
         * Ongoing call style with a hang-up action; the chronometer only runs once the call
         * is actually connected.
         */
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle(title)
            .setContentText(text)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setSilent(true)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(piOpen)
            .setStyle(NotificationCompat.CallStyle.forOngoingCall(callerPerson, piLeave))
            .apply {
                // A disconnected call still keeps its old connectedAtMillis, so checking
                // isConnected as well stops a stale start time from showing.
                if (isConnected && connectedAtMillis > 0L) {
                    setWhen(connectedAtMillis)
                    setShowWhen(true)
                    setUsesChronometer(true)
                } else {
                    setShowWhen(false)
                }
            }
            .build()
    }

    /**
     * A null intent keeps all previous state and only rebuilds and reposts the notification.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            // A missing or blank extra keeps the previous title, and the string resource applies
            // only when that title is blank too; starts with no title, then "X", then blank give
            // the resource text, "X", "X".
            title = intent
                .getStringExtra(EXTRA_TITLE)
                ?.takeIf { !it.isBlank() }
                ?: title.ifBlank { getString(R.string.call_foreground_title) }
            text = intent
                .getStringExtra(EXTRA_TEXT)
                ?.takeIf { !it.isBlank() }
                ?: text.ifBlank { getString(R.string.call_foreground_text) }
            roomName = intent
                .getStringExtra(EXTRA_ROOM_NAME)
                ?.takeIf { !it.isBlank() }
                ?: roomName

            // A missing boolean extra defaults to the field's current value, so it stays as it
            // was.
            useCamera = intent.getBooleanExtra(EXTRA_USE_CAMERA, useCamera)
            isGroup = intent.getBooleanExtra(EXTRA_IS_GROUP, isGroup)

            // The timestamp is set only on a change from false to true, so repeated connected
            // updates don't restart the chronometer, while reconnecting after a drop sets a new
            // start time.
            if (intent.hasExtra(EXTRA_IS_CONNECTED)) {
                val wasConnected = isConnected
                isConnected = intent.getBooleanExtra(EXTRA_IS_CONNECTED, isConnected)
                if (!wasConnected && isConnected) {
                    connectedAtMillis = System.currentTimeMillis()
                }
            }
        }

        // The first notification uses whatever avatar is already cached; the background fetch
        // further down covers the case where none is.
        val avatar = PendingCallRegistry.loadAvatar(PendingCallRegistry.avatarKeyFor(roomName))
        val notification = buildNotification(avatar)
        val started =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // PHONE_CALL is used only from API 34; below that it adds 0 to each combined type.
                val typePhoneCall =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL
                    } else {
                        0
                    }
                // Most capable type first; fall back when the system refuses it.
                val candidates = buildList {
                    // For a camera call on API 34 the candidates are phone|camera|mic, phone|mic,
                    // phone; on API 29, where the R-gated types are 0, every candidate is 0.
                    if (useCamera) {
                        val typeCamera =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                typePhoneCall or
                                    ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA or
                                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                            } else {
                                0
                            }
                        add(typeCamera)
                    }
                    val typeMicrophone =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            typePhoneCall or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                        } else {
                            0
                        }
                    add(typeMicrophone)
                    add(typePhoneCall)
                }

                var startedOk = false
                // The first type that startForeground accepts ends the loop; if every candidate
                // throws, startedOk stays false.
                for (type in candidates) {
                    try {
                        startForeground(NOTIFICATION_ID, notification, type)
                        startedOk = true
                        break
                    } catch (e: Throwable) {
                        // Try fallback type.
                    }
                }
                startedOk
            } else {
                try {
                    // Below API 29 startForeground takes no type, so a single attempt decides the
                    // outcome.
                    startForeground(NOTIFICATION_ID, notification)
                    true
                } catch (_: Throwable) {
                    false
                }
            }

        if (!started) {
            // A service that failed to enter the foreground stops itself, and START_NOT_STICKY
            // keeps the system from recreating it.
            stopSelf()
            return START_NOT_STICKY
        }

        // Fetch the avatar in the background when it is not cached yet.
        val room = roomName
        // room holds the room at request time, so the callback can tell whether a later start
        // command switched rooms before the avatar arrived.
        val avatarKey = PendingCallRegistry.avatarKeyFor(room)
        if (avatarKey != null && PendingCallRegistry.loadAvatar(avatarKey) == null) {
            PendingCallRegistry.requestAvatar(applicationContext, avatarKey) {
                // A result for an older room is dropped; otherwise the notification is rebuilt
                // from the current fields and reposted under NOTIFICATION_ID, which replaces it in
                // place.
                if (room == roomName) {
                    val updated =
                        buildNotification(PendingCallRegistry.loadAvatar(PendingCallRegistry.avatarKeyFor(room)))
                    (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
                        .notify(NOTIFICATION_ID, updated)
                }
            }
        }

        return START_NOT_STICKY
    }

    companion object {
        /**
         * startForeground and notify share this ID so updates replace one notification; it differs
         * from the upload and voice-record IDs.
         */
        const val NOTIFICATION_ID: Int = 9876
        const val CHANNEL_ID: String = "call_foreground_channel_v2"
        const val DEFAULT_FLAGS: Int = 0
        /**
         * Intent extra keys read by onStartCommand; blank string values count as absent.
         */
        internal const val EXTRA_TITLE = "extra_title"
        internal const val EXTRA_TEXT = "extra_text"
        internal const val EXTRA_ROOM_NAME = "extra_room_name"
        internal const val EXTRA_USE_CAMERA = "extra_use_camera"
        internal const val EXTRA_IS_GROUP = "extra_is_group"
        internal const val EXTRA_IS_CONNECTED = "extra_is_connected"
    }
}
