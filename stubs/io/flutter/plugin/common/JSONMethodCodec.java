// Stand-in for Flutter's JSONMethodCodec (no registry serves the Flutter embedding); the channel stand-ins carry call objects, so only the shared instance is used.
package io.flutter.plugin.common;

public final class JSONMethodCodec {
    public static final JSONMethodCodec INSTANCE = new JSONMethodCodec();

    private JSONMethodCodec() {}
}
