// Stand-in for Flutter's MethodChannel.Result under a renamed package (no registry serves the Flutter embedding).
package app.channel;

public interface MethodResultSink {
    void success(Object result);

    void error(String code, String message, Object details);
}
