// Stand-in for play-services-appset's service client (no registry serves Play services).
package appset;

import android.os.IBinder;
import gmsclient.ServiceClient;

public class AppSetServiceClient extends ServiceClient {
    public void onConnected(IBinder binder) {
        service = new AppSetServiceProxy(binder);
    }
}
