// Stand-in for a GMA remote callback.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface Nb_2 {
    void v3(Object value) throws RemoteException;
}
