// Stand-in for a library listener type (no registry serves it).
package app.listeners;

public interface Listener {
}
