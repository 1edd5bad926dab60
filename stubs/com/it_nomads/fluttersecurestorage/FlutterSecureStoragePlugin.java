// Stand-in for flutter_secure_storage's plugin object (no registry serves Flutter plugins).
package com.it_nomads.fluttersecurestorage;

import io.flutter.plugin.common.MethodCall;
import java.util.Map;

public class FlutterSecureStoragePlugin {
    public final FlutterSecureStorage connection;

    public FlutterSecureStoragePlugin(FlutterSecureStorage connection) { this.connection = connection; }

    public static String keyFor(FlutterSecureStoragePlugin storage, MethodCall call) {
        return storage.connection.prefix + "_" + ((Map) call.arguments).get("key");
    }
}
