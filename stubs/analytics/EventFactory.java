// Stand-in for Firebase Analytics' measurement utils (result delivery to the remote receiver).
package analytics;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import com.google.android.gms.internal.measurement.u3_2;

public class EventFactory extends Component {
    public EventFactory(Object app) { super(app); }

    public void deliverResult(String value, u3_2 receiver) {
        Bundle b = new Bundle();
        b.putString("r", value);
        send(receiver, b);
    }

    protected void send(u3_2 receiver, Bundle b) {
        try {
            receiver.send(b);
        } catch (RemoteException e) {
            Log.w("FA", "Error returning bundle value to wrapper", e);
        }
    }
}
