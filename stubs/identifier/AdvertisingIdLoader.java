// Stand-in for play-services-ads-identifier's AdvertisingIdClient; the identifier service is not rebuilt,
// so the id is kept locally (random, persisted) once Play services is found.
package identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import java.io.IOException;
import java.util.UUID;
import services.ServicesUnavailableException;

public class AdvertisingIdLoader {
    /**
     * Runs on any thread here, while AdvertisingIdClient throws IllegalStateException when called
     * on the main thread.
     */
    public static String load(Context context) throws IOException, ServicesUnavailableException {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new ServicesUnavailableException();
        }
        SharedPreferences p = context.getSharedPreferences("adid_settings", Context.MODE_PRIVATE);
        String id = p.getString("adid_key", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            if (!p.edit().putString("adid_key", id).commit()) throw new IOException("Connection failure");
        }
        return id;
    }
}
