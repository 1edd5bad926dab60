// Stand-in for the bound Play-services measurement service (IMeasurementService).
package measurement;

import android.os.RemoteException;

public interface BatchUploader extends analytics.BatchUploader {
    void onAppBackgrounded(SessionRecord record) throws RemoteException;

    default void setConditionalUserProperty(EventEntry entry, SessionRecord record) throws RemoteException {}
}
