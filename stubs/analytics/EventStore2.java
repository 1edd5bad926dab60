// Stand-in for Firebase Analytics' measurement utils (bundle and EES event conversion).
package analytics;

import android.os.Bundle;
import com.google.android.gms.internal.measurement.b_2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventStore2 extends Component {
    public EventStore2(Object app) { super(app); }

    public static HashMap toParamMap(Bundle bundle, boolean deep) {
        HashMap map = new HashMap();
        for (String k : bundle.keySet()) {
            Object v = bundle.get(k);
            if (deep && v instanceof Bundle) v = toParamMap((Bundle) v, true);
            else if (deep && v instanceof Bundle[]) {
                List<Object> l = new ArrayList<>();
                for (Bundle b : (Bundle[]) v) l.add(toParamMap(b, true));
                v = l;
            }
            map.put(k, v);
        }
        return map;
    }

    public static Event fromEesEvent(b_2 e) {
        String name = EventNameFilter.translate(e.a, EventNameFilter.TARGET_NAMES, EventNameFilter.SOURCE_NAMES);
        Bundle b = new Bundle();
        for (Map.Entry<String, Object> p : e.c.entrySet()) {
            Object v = p.getValue();
            if (v instanceof String) b.putString(p.getKey(), (String) v);
            else if (v instanceof Long) b.putLong(p.getKey(), (Long) v);
            else if (v instanceof Double) b.putDouble(p.getKey(), (Double) v);
            else if (v != null) b.putString(p.getKey(), v.toString());
        }
        return new Event(name != null ? name : e.a, new EventParams(b), "app", e.b, 0);
    }
}
