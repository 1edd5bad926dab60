// Stand-in for flutter_secure_storage's StorageCipherFactory: the key and storage algorithms in use.
package com.it_nomads.fluttersecurestorage.ciphers;

public class StorageCipherFactory {
    public enum KeyCipherAlgorithm { SOFTWARE_AES }
    /**
     * The plugin also offers AES_CBC_PKCS7Padding; only GCM exists here.
     */
    public enum StorageCipherAlgorithm { AES_GCM_NoPadding }

    public final KeyCipherAlgorithm currentKeyAlgorithm;
    public final StorageCipherAlgorithm currentStorageAlgorithm;

    public StorageCipherFactory(KeyCipherAlgorithm currentKeyAlgorithm, StorageCipherAlgorithm currentStorageAlgorithm) {
        this.currentKeyAlgorithm = currentKeyAlgorithm;
        this.currentStorageAlgorithm = currentStorageAlgorithm;
    }
}
