// Stand-in for an R8-outlined platform call (obfuscated name) used to start the call service in the foreground.
package io.flutter.plugin.platform;

import android.app.Notification;
import android.app.Service;

public class p_2 {
    public static void x(Service service, Notification notification, int type) {
        service.startForeground(9876, notification, type);
    }
}
