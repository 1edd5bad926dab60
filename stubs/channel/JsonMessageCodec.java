// Stand-in for Flutter's JSONMessageCodec (no registry serves the Flutter embedding); the channel stand-ins carry call objects, so only the shared instance is used.
package channel;

public final class JsonMessageCodec {
    public static final JsonMessageCodec INSTANCE = new JsonMessageCodec();

    private JsonMessageCodec() {}
}
