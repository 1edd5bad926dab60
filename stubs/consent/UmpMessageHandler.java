// Stand-in for the User Messaging Platform's consent-info updater.
package consent;

public class UmpMessageHandler {
    public final Object handler;
    public final Object statusCallback;

    public UmpMessageHandler(Object handler, Object statusCallback) { this.handler = handler; this.statusCallback = statusCallback; }
}
