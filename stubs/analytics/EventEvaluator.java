// Stand-in for Firebase Analytics' EES (event evaluation) engine holder.
package analytics;

import java.util.HashMap;
import java.util.Map;

public class EventEvaluator extends Component {
    public final Cache eesCache = new Cache();

    public EventEvaluator(Object app) { super(app); }

    public static final class Cache {
        public final Map<String, Object> engines = new HashMap<>();

        public Object lookup(String appId) { return engines.get(appId); }
    }
}
