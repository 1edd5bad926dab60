/*
 * Runs a foreground service that shows an ongoing, low-priority progress notification while
 * uploads continue. onCreate registers the upload channel on API 26 and above. Each start command
 * builds the notification from its extras, then either reposts it in place for the update action
 * or moves the service to the foreground. If the system refuses, the service stops itself.
 * onDestroy removes the notification.
 */
package com.jalrerix.app

import app.platform.bridge.ForegroundChannelHelper
import app.platform.bridge.ForegroundServiceHelper
import app.platform.bridge.NotificationChannels
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat

/**
 * Foreground service that keeps media uploads running with an ongoing progress notification.
 */
class UploadForegroundService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Channels exist only from API 26, so older devices skip this setup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        ForegroundChannelHelper.ensureInitialized()
        val channel =
            NotificationChannels.uploadChannel().also {
                NotificationChannels.setUploadDefaults(it)
                NotificationChannels.applyUploadSettings(it)
            }
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .createNotificationChannel(channel)
    }

    override fun onDestroy() {
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Missing extras fall back to fixed English defaults, and nothing carries over from
        // earlier start commands.
        val title = intent?.getStringExtra(EXTRA_TITLE) ?: "Uploading"
        val text = intent?.getStringExtra(EXTRA_TEXT) ?: "Uploading media…"
        // Tapping opens the package's launch intent under request code 0; FLAG_UPDATE_CURRENT
        // refreshes any matching PendingIntent.
        val openApp =
            PendingIntent.getActivity(
                this,
                0,
                packageManager.getLaunchIntentForPackage(packageName),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        val notification =
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(applicationInfo.icon)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(openApp)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCategory(NotificationCompat.CATEGORY_PROGRESS)
                .build()
        // The update action only reposts under NOTIFICATION_ID, replacing the notification on
        // screen without calling startForeground again.
        if (intent?.action == ACTION_UPDATE_NOTI) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .notify(NOTIFICATION_ID, notification)
            return START_NOT_STICKY
        }
        // Every path returns START_NOT_STICKY, so the system does not recreate the service after
        // killing it.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ForegroundServiceHelper.startForeground(this, notification)
            } else {
                startForeground(NOTIFICATION_ID, notification)
            }
        } catch (e: Exception) {
            // The system may refuse the foreground start (e.g. ForegroundServiceStartNotAllowedException on API 31+).
            stopSelf()
            return START_NOT_STICKY
        }
        return START_NOT_STICKY
    }

    companion object {
        const val CHANNEL_ID: String = "upload_foreground_channel"
        /**
         * Differs from the call and voice-record IDs, so these services' notifications do not
         * replace one another.
         */
        const val NOTIFICATION_ID: Int = 9878
        const val EXTRA_TITLE: String = "extra_title"
        const val EXTRA_TEXT: String = "extra_text"
        const val ACTION_UPDATE_NOTI: String = "com.jalrerix.app.UPLOAD_FGS_UPDATE"

    }
}
