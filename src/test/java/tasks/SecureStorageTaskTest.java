/*
 * Drives the secure-storage plugin through TaskRunner kind 0. Each call builds a MethodCall with
 * options, key and value and captures whichever reply comes back. value and error start as "no
 * reply" before every call, so a test can tell success, error, a missing method and silence apart.
 * The connection's SharedPreferences are read directly to see what is stored on disk.
 */
package tasks;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import com.it_nomads.fluttersecurestorage.FlutterSecureStorage;
import com.it_nomads.fluttersecurestorage.FlutterSecureStoragePlugin;
import java.io.FileNotFoundException;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SecureStorageTaskTest {
    FlutterSecureStoragePlugin storage = new FlutterSecureStoragePlugin(new FlutterSecureStorage(RuntimeEnvironment.getApplication()));
    Map<String, Object> options = new HashMap<>();
    Object value, error;

    Object call(String method, String key, String v) {
        Map<String, Object> args = new HashMap<>();
        args.put("options", options);
        args.put("key", key);
        args.put("value", v);
        value = error = "no reply";
        new TaskRunner(0, new io.flutter.plugin.common.MethodCall(method, args), new PluginResult() {
            public void success(Object r) { value = r; }
            public void error(String c, String m, Object d) { error = c + ":" + m; }
            public void notImplemented() { error = "none"; }
        }, storage, false).run();
        return value;
    }

    SharedPreferences prefs() { return (SharedPreferences) storage.connection.prefs; }

    /**
     * Stored entries are named by the connection's prefix, an underscore and the caller's key.
     */
    String raw(String key) { return prefs().getString(storage.connection.prefix + "_" + key, null); }

    @Test public void writeStoresCiphertextAndReadReturnsPlaintext() {
        call("write", "k", "secret");
        // The stored text differs from the plaintext, so writes do not keep the value as given.
        assertNotEquals("secret", raw("k"));
        assertEquals("secret", call("read", "k", null));
        assertNull(call("read", "x", null));
        // A null value is rejected with an error whose code and message are both null, and the key
        // is not stored.
        call("write", "n", null);
        assertEquals("null:null", error);
        assertEquals(false, call("containsKey", "n", null));
        assertEquals(true, call("containsKey", "k", null));
        call("delete", "k", null);
        assertEquals(false, call("containsKey", "k", null));
    }

    @Test public void readAllAndDeleteAll() {
        call("write", "a", "1");
        call("write", "b", "2");
        assertEquals(Map.of("a", "1", "b", "2"), call("readAll", null, null));
        call("deleteAll", null, null);
        assertEquals(Map.of(), call("readAll", null, null));
        // The algorithm entry still reads SOFTWARE_AES after deleteAll.
        assertEquals("SOFTWARE_AES", prefs().getString("FlutterSecureSAlgorithmKey", null));
        call("wipe", null, null);
        // An unknown method such as wipe ends in notImplemented.
        assertEquals("none", error);
    }

    @Test public void errorUnlessResetOnErrorIsTheStringTrue() throws Exception {
        // Initializing first ensures the prefix and preferences exist before a value is planted.
        storage.connection.ensureInitialized();
        // The planted text cannot be decrypted, so reading k fails.
        prefs().edit().putString(storage.connection.prefix + "_k", "AAAAAAAAAAAAAAAAAAAA").commit();
        // A Boolean true does not count; only the String "true" turns on the reset.
        options.put("resetOnError", true);
        call("read", "k", null);
        assertEquals("Exception encountered:read", error);
        options.put("resetOnError", "true");
        // With the reset on, the read answers "Data has been reset" and removes the bad entry.
        assertEquals("Data has been reset", call("read", "k", null));
        assertNull(raw("k"));
        options = null;
        // With no options map at all, the read replies with the same error even though k is now
        // gone.
        call("read", "k", null);
        assertEquals("Exception encountered:read", error);
    }

    @Test public void missingStoreFileRepliesWithAnErrorEvenWithReset() {
        storage = new FlutterSecureStoragePlugin(new FlutterSecureStorage(RuntimeEnvironment.getApplication()) {
            // An initialization failure with FileNotFoundException gives an error reply that
            // resetOnError does not turn into success.
            @Override public void ensureInitialized() throws Exception { throw new FileNotFoundException("gone"); }
        });
        options.put("resetOnError", "true");
        // No success reply arrives, so value keeps its starting text.
        assertEquals("no reply", call("read", "k", null));
        assertEquals("Exception encountered:read", error);
    }
}
