// Stand-in for the Play-services measurement utils (event building, result delivery).
package measurement;

import android.os.Bundle;
import android.text.TextUtils;
import analytics.EventParams;
import com.google.android.gms.internal.measurement.u3_2;

public class EventFactory extends analytics.EventFactory {
    public EventFactory(Object app) { super(app); }

    public Event createEvent(String name, Bundle params, String origin, long timestamp, int unused, boolean checkName) {
        if (TextUtils.isEmpty(name)) return null;
        if (checkName && !name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")) throw new IllegalArgumentException("Invalid event name: " + name);
        return new Event(name, new EventParams(params), origin, timestamp);
    }

    public void deliver(u3_2 receiver, boolean value) {
        Bundle b = new Bundle();
        b.putBoolean("r", value);
        send(receiver, b);
    }
}
