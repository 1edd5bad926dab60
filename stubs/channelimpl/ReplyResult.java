// Stand-in for Flutter's incoming method-call reply (no registry serves the Flutter embedding).
package channelimpl;

public interface ReplyResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
