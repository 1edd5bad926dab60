// Stand-in for the User Messaging Platform's action callable.
package consent;

import java.util.concurrent.Callable;
import org.json.JSONObject;

public class UmpActionTask implements Callable<Boolean> {
    private final UmpActionHandler handler;
    private final String action;
    private final JSONObject args;

    public UmpActionTask(UmpActionHandler handler, String action, JSONObject args, int kind) {
        this.handler = handler;
        this.action = action;
        this.args = args;
    }

    @Override
    public Boolean call() { return handler.handle(action, args); }
}
