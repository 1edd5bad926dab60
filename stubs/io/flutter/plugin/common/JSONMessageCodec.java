// Stand-in for Flutter's JSONMessageCodec (no registry serves the Flutter embedding); the channel stand-ins carry call objects, so only the shared instance is used.
package io.flutter.plugin.common;

public final class JSONMessageCodec {
    public static final JSONMessageCodec INSTANCE = new JSONMessageCodec();

    private JSONMessageCodec() {}
}
