// Stand-in for Flutter's MethodCall (no registry serves the Flutter embedding).
package io.flutter.plugin.common;

import java.util.Map;
import org.json.JSONObject;

public final class MethodCall extends channel.MethodCall {
    public MethodCall(String method, Object arguments) {
        super(method, arguments);
    }

    public boolean hasArgument(String key) {
        if (arguments == null) return false;
        if (arguments instanceof Map) return ((Map<?, ?>) arguments).containsKey(key);
        if (arguments instanceof JSONObject) return ((JSONObject) arguments).has(key);
        throw new ClassCastException();
    }
}
