// Stand-in for GMA's logging and dynamite loader helpers (no dynamite modules exist here: loading looks up the class only).
package adsutil;

import android.content.Context;
import android.util.Log;
import com.google.android.gms.internal.ads.u7_2;

public class AdsUtil {
    public static Object loadRemote(Context context, String className, u7_2 converter) throws RemoteLoadException {
        try {
            // Ignores context and converter and instantiates the class locally, not from a
            // dynamite module.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RemoteLoadException(e);
        }
    }

    public static void logError(String msg) { Log.e("Ads", msg); }

    public static void logException(String msg, Throwable t) { Log.e("Ads", msg, t); }
}
