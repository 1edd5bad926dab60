// Stand-in for Flutter's JSONMethodCodec (no registry serves the Flutter embedding); the channel stand-ins carry call objects, so only the shared instance is used.
package channel;

public final class JsonMethodCodec {
    public static final JsonMethodCodec INSTANCE = new JsonMethodCodec();

    private JsonMethodCodec() {}
}
