// Stand-in for flutter_secure_storage's reply wrapper, a Flutter MethodChannel.Result (no registry serves it).
package tasks;

public interface PluginResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
