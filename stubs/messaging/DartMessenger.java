// Stand-in for Flutter's DartMessenger: routes method calls by channel name between native handlers and the Dart side (a test); no registry serves the Flutter embedding.
package messaging;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DartMessenger implements BinaryMessenger {
    /** A call sent from native code to Dart; Dart answers through callback (may be null). */
    public static final class Invocation {
        public final String channel;
        public final MethodCall call;
        public final MethodChannel.Result callback;

        Invocation(String channel, MethodCall call, MethodChannel.Result callback) {
            this.channel = channel;
            this.call = call;
            this.callback = callback;
        }
    }

    /** The reply a native handler gives to one Dart call. */
    public static final class Reply implements MethodChannel.Result {
        public volatile boolean done;
        public boolean notImplemented;
        public Object value;
        public String errorCode;
        public String errorMessage;
        public Object errorDetails;

        private void submit() {
            if (done) throw new IllegalStateException("Reply already submitted");
            done = true;
        }

        @Override
        public void success(Object result) {
            value = result;
            submit();
        }

        @Override
        public void error(String code, String message, Object details) {
            errorCode = code;
            errorMessage = message;
            errorDetails = details;
            submit();
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
            submit();
        }
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    public final List<Invocation> sent = new CopyOnWriteArrayList<>();
    private volatile boolean destroyed;

    @Override
    public synchronized void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel);
        else if (!destroyed) handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        // Only stores the call in sent, and nothing reaches Dart or answers callback; Flutter's
        // DartMessenger hands the message to the Dart isolate and replies through the callback.
        if (!destroyed) sent.add(new Invocation(channel, call, callback));
    }

    public synchronized MethodChannel.MethodCallHandler handler(String channel) {
        return handlers.get(channel);
    }

    /** Dart calls method on channel; an unhandled channel answers notImplemented, a throwing handler an error. */
    public Reply callFromDart(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = handler(channel);
        if (handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            // The error reply carries no stack trace, whereas Flutter's MethodChannel adds the
            // exception's stack trace to its error envelope.
            if (!reply.done) reply.error("error", e.getMessage(), null);
        }
        return reply;
    }

    public synchronized void destroy() {
        destroyed = true;
        handlers.clear();
    }
}
