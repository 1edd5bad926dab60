// Stand-in for Flutter's DartExecutor, the holder of the engine's one messenger (no registry serves the Flutter embedding).
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import messaging.DartMessenger;

public class DartExecutor {
    public final DartMessenger T0 = new DartMessenger();

    public BinaryMessenger getBinaryMessenger() {
        return T0;
    }
}
