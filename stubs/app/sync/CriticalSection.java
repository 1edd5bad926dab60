// Stand-in for datatransport's SynchronizationGuard.CriticalSection (no registry serves datatransport).
package app.sync;

public interface CriticalSection {
    Object run();
}
