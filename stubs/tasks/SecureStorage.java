// Stand-in for flutter_secure_storage's plugin object (no registry serves Flutter plugins).
package tasks;

import channels.MethodCall;
import java.util.Map;

public class SecureStorage {
    public final CallConnection connection;

    public SecureStorage(CallConnection connection) { this.connection = connection; }

    public static String keyFor(SecureStorage storage, MethodCall call) {
        return storage.connection.prefix + "_" + ((Map) call.arguments).get("key");
    }
}
