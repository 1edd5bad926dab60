// Stand-in for Flutter's FlutterUiDisplayListener (no registry serves the Flutter embedding).
package io.flutter.embedding.engine.renderer;

public interface FlutterUiDisplayListener {
    void onFlutterUiDisplayed();

    void onFlutterUiNoLongerDisplayed();
}
