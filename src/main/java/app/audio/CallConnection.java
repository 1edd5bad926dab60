package app.audio;

/** Marker for the call connection a Bluetooth SCO receiver reports to. */
public interface CallConnection {
}
