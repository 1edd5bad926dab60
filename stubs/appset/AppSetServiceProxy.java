// Stand-in for play-services-appset's IAppSetService proxy (no registry serves Play services).
package appset;

import android.os.IBinder;

public class AppSetServiceProxy extends BinderProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.appset.internal.IAppSetService";

    public AppSetServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
