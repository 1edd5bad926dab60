// Stand-in for a received cloud message.
package messaging;

import android.content.Intent;

public class MessageRequest {
    public final Intent intent;

    public MessageRequest(Intent intent) { this.intent = intent; }
}
