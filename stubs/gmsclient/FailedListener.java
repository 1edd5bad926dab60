// Stand-in for Play services BaseGmsClient.BaseOnConnectionFailedListener.
package gmsclient;

import gmscommon.ConnectionResult;

public interface FailedListener {
    void onConnectionFailed(ConnectionResult result);
}
