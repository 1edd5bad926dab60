// Stand-in for Play services BaseGmsClient.ConnectionProgressReportCallbacks.
package gmsclient;

import gmscommon.ConnectionResult;

public interface ServiceBindingCallbacks {
    void onReportServiceBinding(ConnectionResult result);
}
