package sco;

/** Listener for Bluetooth SCO audio state changes. */
public interface ScoListener {
}
