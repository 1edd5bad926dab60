/*
 * Runs a foreground service with a microphone type while a voice message is recorded, shown
 * through a low-priority ongoing notification that reopens MainActivity. onCreate registers the
 * voice-record channel on API 26 and above. Each start command first checks the recording
 * permission on API 34 and above, then builds the notification from its extras and enters the
 * foreground; a refusal at either step stops the service. onDestroy removes the notification.
 */
package com.jalrerix.app

import app.platform.bridge.ForegroundChannelHelper
import app.platform.bridge.ForegroundServiceHelper
import app.platform.bridge.NotificationChannels
import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat

/**
 * Shows a user-visible notification while a voice message is being recorded.
 */
class VoiceRecordForegroundService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Channels exist only from API 26, so older devices skip this setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ForegroundChannelHelper.ensureInitialized()
            val channel =
                NotificationChannels.voiceRecordChannel().also {
                    NotificationChannels.applyVoiceRecordSettings(it)
                }
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(channel)
        }
    }

    override fun onDestroy() {
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // From API 34, a microphone-type foreground service needs RECORD_AUDIO granted, so without
        // it the service stops before trying to start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                stopSelf()
                return START_NOT_STICKY
            }
        }
        // Missing extras fall back to fixed English defaults, and nothing carries over from
        // earlier start commands.
        val title = intent?.getStringExtra(EXTRA_TITLE) ?: "Recording"
        val text = intent?.getStringExtra(EXTRA_TEXT) ?: "Voice message in progress"
        // The flags bring an existing MainActivity instance to the front rather than stacking a
        // new one, and FLAG_UPDATE_CURRENT refreshes any matching PendingIntent with request code
        // 1.
        val openApp =
            PendingIntent.getActivity(
                this,
                1,
                Intent(this, MainActivity::class.java).apply {
                    this.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                },
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        val notification =
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(applicationInfo.icon)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setContentIntent(openApp)
                .build()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The microphone type constant applies from API 30; on API 29 the type passed is
                // 0.
                val type =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                    } else {
                        0
                    }
                ForegroundServiceHelper.startForegroundWithType(this, notification, type)
            } else {
                startForeground(NOTIFICATION_ID, notification)
            }
        } catch (_: Exception) {
            // A refused start stops the service and then reaches the same START_NOT_STICKY return
            // as a successful one.
            stopSelf()
        }
        return START_NOT_STICKY
    }

    companion object {
        const val CHANNEL_ID: String = "voice_record_foreground_channel"
        /**
         * Differs from the call and upload IDs, so these services' notifications do not replace
         * one another.
         */
        const val NOTIFICATION_ID: Int = 9877
        const val EXTRA_TITLE: String = "extra_title"
        const val EXTRA_TEXT: String = "extra_text"

    }
}
