// Stand-in for Flutter's DartExecutor, the holder of the engine's one messenger (no registry serves the Flutter embedding).
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import messaging.DartMessenger;

public class DartExecutor {
    public final DartMessenger T0 = new DartMessenger();
    /** The entrypoint the engine was asked to run; no Dart runs here. */
    public DartEntrypoint entrypoint;

    public BinaryMessenger getBinaryMessenger() {
        return T0;
    }

    /**
     * Only records the entrypoint in this stub; Flutter's DartExecutor starts running that Dart
     * entrypoint.
     */
    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        this.entrypoint = entrypoint;
    }

    public static class DartEntrypoint {
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint();
        }
    }
}
