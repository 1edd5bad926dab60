// Stand-in for connectivity_plus' Connectivity and a ConnectivityManager provider (no registry serves the plugin).
package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import java.util.ArrayList;
import java.util.List;

public class ConnectivityProvider {
    public final ConnectivityManager connectivityManager;

    public ConnectivityProvider(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public Object get() {
        return connectivityManager;
    }

    public static List<String> describeCapabilities(NetworkCapabilities caps) {
        List<String> types = new ArrayList<>();
        if (caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            types.add("none");
            return types;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) types.add("wifi");
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) types.add("ethernet");
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) types.add("vpn");
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) types.add("mobile");
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) types.add("bluetooth");
        if (types.isEmpty()) types.add("other");
        return types;
    }
}
