// Stand-in for local_auth's pigeon Messages and its AuthResult (no registry serves Flutter plugins).
package io.flutter.plugins.localauth;

public class Messages {
    public enum AuthResult {
        SUCCESS, FAILURE
    }
}
