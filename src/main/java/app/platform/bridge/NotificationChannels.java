package app.platform.bridge;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import com.jalrerix.app.UploadForegroundService;
import com.jalrerix.app.VoiceRecordForegroundService;

/** The quiet channels of the upload and voice recording services. */
public final class NotificationChannels {
    private NotificationChannels() {}

    public static NotificationChannel uploadChannel() {
        return new NotificationChannel(UploadForegroundService.CHANNEL_ID, "Uploads", NotificationManager.IMPORTANCE_LOW);
    }

    public static void setUploadDefaults(NotificationChannel ch) {
        ch.setDescription("Media uploads in progress");
        ch.setShowBadge(false);
    }

    public static void applyUploadSettings(NotificationChannel ch) {
        quiet(ch);
    }

    public static NotificationChannel voiceRecordChannel() {
        return new NotificationChannel(VoiceRecordForegroundService.CHANNEL_ID, "Voice recording", NotificationManager.IMPORTANCE_LOW);
    }

    public static void applyVoiceRecordSettings(NotificationChannel ch) {
        ch.setDescription("Voice message recording");
        ch.setShowBadge(false);
        quiet(ch);
    }

    private static void quiet(NotificationChannel ch) {
        ch.setSound(null, null);
        ch.enableVibration(false);
    }
}
