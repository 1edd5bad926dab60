// Stand-in for LiveKit's LKLog: the global logging level.
package io.livekit.android.util;

public final class LKLog {
    public static LoggingLevel loggingLevel = LoggingLevel.OFF;
}
