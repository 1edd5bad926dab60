// Stand-in for local_auth's pigeon AuthResult (no registry serves Flutter plugins).
package io.flutter.plugins.localauth;

public enum g_2 {
    SUCCESS, FAILURE
}
