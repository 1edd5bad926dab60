// Stand-in for Firebase Analytics' IMeasurementService binder.
package analytics;

import android.os.RemoteException;

public interface BatchUploader {
    String getAppInstanceId(SessionRecord record) throws RemoteException;
    void updateBatchStatus(SessionRecord record, BatchInfo info) throws RemoteException;
}
