// Stand-in for Flutter's RenderMode (no registry serves the Flutter embedding).
package io.flutter.embedding.android;

public enum RenderMode {
    surface, texture, image
}
