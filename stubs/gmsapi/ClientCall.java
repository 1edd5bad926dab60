// Stand-in for Play services' RemoteCall (no registry serves Play services).
package gmsapi;

import android.os.RemoteException;

public interface ClientCall {
    void accept(Object client, Object completion) throws RemoteException;
}
