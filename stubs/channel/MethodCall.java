// Stand-in for Flutter's MethodCall under a renamed package (no registry serves the Flutter embedding).
package channel;

public class MethodCall extends channels.MethodCall {
    public MethodCall(String method, Object arguments) {
        super(method, arguments);
    }
}
