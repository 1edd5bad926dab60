// Stand-in for Firebase Analytics' client app-instance-id cache.
package analytics;

import java.util.concurrent.atomic.AtomicReference;

public class AppSettings extends Component {
    public final AtomicReference<String> appInstanceId = new AtomicReference<>();

    public AppSettings(Object app) { super(app); }
}
