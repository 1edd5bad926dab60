// Stand-in for Flutter's MethodChannel.Result under a renamed package (no registry serves the Flutter embedding).
package plugin;

public interface MethodResultSink {
    void success(Object result);
}
