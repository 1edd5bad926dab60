// Stand-in for Flutter's incoming method-call reply (no registry serves the Flutter embedding).
package channelimpl;

public interface MethodResultSink {
    void success(Object result);

    void notImplemented();
}
