// Stand-in for a library listener registry (no registry serves it).
package app.listeners;

public interface ListenerHost {
    void addListener(Listener listener);
}
