/*
 * Moves the upload or the voice-recording service into the foreground, each under its own
 * notification id.
 */
package app.platform.bridge;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;
import com.jalrerix.app.UploadForegroundService;
import com.jalrerix.app.VoiceRecordForegroundService;

/** Typed foreground starts of the upload (9878) and voice recording (9877) services; they throw when refused. */
public final class ForegroundServiceHelper {
    private ForegroundServiceHelper() {}

    public static void startForeground(Service service, Notification notification) {
        // The upload start is always typed as data sync.
        service.startForeground(UploadForegroundService.NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }

    public static void startForegroundWithType(Service service, Notification notification, int type) {
        // For voice recording, the caller supplies the foreground-service type.
        service.startForeground(VoiceRecordForegroundService.NOTIFICATION_ID, notification, type);
    }
}
