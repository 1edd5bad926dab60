/*
 * Builds the upload and voice-recording notification channels at low importance and strips their
 * sound and vibration. The channel ids come from the two services.
 */
package app.platform.bridge;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import com.jalrerix.app.UploadForegroundService;
import com.jalrerix.app.VoiceRecordForegroundService;

/** The quiet channels of the upload and voice recording services. */
public final class NotificationChannels {
    private NotificationChannels() {}

    public static NotificationChannel uploadChannel() {
        // Low importance shows the notification without making a sound.
        return new NotificationChannel(UploadForegroundService.CHANNEL_ID, "Uploads", NotificationManager.IMPORTANCE_LOW);
    }

    public static void setUploadDefaults(NotificationChannel channel) {
        channel.setDescription("Media uploads in progress");
        channel.setShowBadge(false);
    }

    /**
     * Upload setup is split in two: the defaults set the description and badge, and this call only
     * silences the channel.
     */
    public static void applyUploadSettings(NotificationChannel channel) {
        quiet(channel);
    }

    public static NotificationChannel voiceRecordChannel() {
        return new NotificationChannel(VoiceRecordForegroundService.CHANNEL_ID, "Voice recording", NotificationManager.IMPORTANCE_LOW);
    }

    public static void applyVoiceRecordSettings(NotificationChannel channel) {
        channel.setDescription("Voice message recording");
        channel.setShowBadge(false);
        quiet(channel);
    }

    /**
     * Shared by both channels: no sound and no vibration.
     */
    private static void quiet(NotificationChannel channel) {
        channel.setSound(null, null);
        channel.enableVibration(false);
    }
}
