// Stand-in for Play services' one-way cloud-messaging request.
package messaging;

import android.os.Bundle;

public class MessageAckRequest {
    public final int requestId;
    public final int what;
    public final Bundle data;

    public MessageAckRequest(int requestId, int what, Bundle data, int kind) {
        this.requestId = requestId;
        this.what = what;
        this.data = data;
    }
}
