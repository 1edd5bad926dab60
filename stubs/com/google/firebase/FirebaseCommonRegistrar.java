// Stand-in for firebase-common's FirebaseCommonRegistrar (no registry serves Firebase).
package com.google.firebase;

public class FirebaseCommonRegistrar {
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
