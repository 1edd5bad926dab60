// Stand-in for flutter_secure_storage's store: SharedPreferences with AES-GCM values and a software key
// (Robolectric has no AndroidKeyStore; no registry serves Flutter plugins).
package com.it_nomads.fluttersecurestorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import com.it_nomads.fluttersecurestorage.ciphers.StorageCipherFactory;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FlutterSecureStorage {
    static final String DEFAULT_PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIHNlY3VyZSBzdG9yYWdlCg";
    private final Context context;
    public Object options;
    public Object prefs;
    public Object cipherPair;
    public String prefix = DEFAULT_PREFIX;
    private String prefsName = "FlutterSecureStorage";
    private SecretKey key;

    public FlutterSecureStorage(Context context) { this.context = context; }

    private String option(String name) {
        Object v = options instanceof Map ? ((Map) options).get(name) : null;
        return v == null ? null : v.toString();
    }

    public void loadOptions() {
        String name = option("sharedPreferencesName"), p = option("preferencesKeyPrefix");
        if (name != null && !name.isEmpty()) prefsName = name;
        if (p != null && !p.isEmpty()) prefix = p;
    }

    public boolean usesEncryptedSharedPreferences() { return "true".equals(option("encryptedSharedPreferences")); }

    public void ensureInitialized() throws Exception {
        if (prefs != null) return;
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // With encryptedSharedPreferences set, values go into ordinary SharedPreferences as plain
        // text here; the plugin instead uses androidx EncryptedSharedPreferences, which encrypts
        // both keys and values.
        if (usesEncryptedSharedPreferences()) return;
        SharedPreferences keys = context.getSharedPreferences(prefsName + "_keys", Context.MODE_PRIVATE);
        String stored = keys.getString(prefix, null);
        if (stored == null) {
            KeyGenerator gen = KeyGenerator.getInstance("AES");
            gen.init(256);
            key = gen.generateKey();
            keys.edit().putString(prefix, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).commit();
        } else {
            key = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        cipherPair = new StorageCipherFactory(StorageCipherFactory.KeyCipherAlgorithm.SOFTWARE_AES, StorageCipherFactory.StorageCipherAlgorithm.AES_GCM_NoPadding);
    }

    public void write(String key, String value) throws Exception {
        ensureInitialized();
        ((SharedPreferences) prefs).edit().putString(key, usesEncryptedSharedPreferences() ? value : encrypt(value)).apply();
    }

    private String encrypt(String value) throws Exception {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] body = c.doFinal(value.getBytes("UTF-8"));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String stored) throws Exception {
        if (stored == null) return null;
        ensureInitialized();
        byte[] in = Base64.decode(stored, Base64.NO_WRAP);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, 12));
        return new String(c.doFinal(in, 12, in.length - 12), "UTF-8");
    }

    public Map<String, String> readAll() throws Exception {
        ensureInitialized();
        Map<String, String> all = new HashMap<>();
        for (Map.Entry<String, ?> e : ((SharedPreferences) prefs).getAll().entrySet()) {
            if (!e.getKey().startsWith(prefix + "_") || !(e.getValue() instanceof String)) continue;
            String v = (String) e.getValue();
            all.put(e.getKey().substring(prefix.length() + 1), usesEncryptedSharedPreferences() ? v : decrypt(v));
        }
        return all;
    }
}
