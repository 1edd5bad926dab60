// Stand-in for the User Messaging Platform's JS action handler.
package consent;

import java.util.concurrent.Executor;
import org.json.JSONObject;

public interface UmpActionHandler {
    Executor getExecutor();

    boolean handle(String action, JSONObject args);
}
