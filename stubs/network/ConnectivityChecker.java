// Stand-in for a library connectivity checker.
package network;

import android.net.ConnectivityManager;

public class ConnectivityChecker {
    public final ConnectivityManager manager;

    public ConnectivityChecker(ConnectivityManager manager) {
        this.manager = manager;
    }
}
