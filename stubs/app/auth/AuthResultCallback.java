// Stand-in for local_auth's pigeon Result callback (no registry serves Flutter plugins).
package app.auth;

public interface AuthResultCallback {
    void deliver(io.flutter.plugins.localauth.Messages.AuthResult result);
}
