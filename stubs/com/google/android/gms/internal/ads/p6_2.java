// Stand-in for GMA's dynamite clearcut logger interface.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;
import dynamic.WrappedObject;

public interface p6_2 {
    void E4(WrappedObject context) throws RemoteException;
}
