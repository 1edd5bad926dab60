// Stand-in for Play-services measurement's IBundleReceiver (dynamite result receiver).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface u3_2 {
    void send(Bundle bundle) throws RemoteException;
}
