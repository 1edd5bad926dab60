// Stand-in for the Google Mobile Ads per-package registration helper.
package adsruntime;

import android.content.Context;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PackageHelper {
    private final Set<String> registered = ConcurrentHashMap.newKeySet();

    public boolean isRegistered(Context context, String name, Object value) { return registered.contains(name + "/" + value); }

    public void register(Context context, String name, Object value) { registered.add(name + "/" + value); }
}
