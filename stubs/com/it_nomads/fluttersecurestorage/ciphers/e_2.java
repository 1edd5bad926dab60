// Stand-in for flutter_secure_storage's cipher pair: the key and storage algorithms in use.
package com.it_nomads.fluttersecurestorage.ciphers;

public class e_2 {
    public enum KeyCipher { SOFTWARE_AES }
    public enum StorageCipher { AES_GCM_NoPadding }

    public final KeyCipher c;
    public final StorageCipher d;

    public e_2(KeyCipher c, StorageCipher d) { this.c = c; this.d = d; }
}
