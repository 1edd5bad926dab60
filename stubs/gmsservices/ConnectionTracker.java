// Stand-in for a Play services connection tracker (no registry serves Play services).
package gmsservices;

public class ConnectionTracker {
    public final Object lock = new Object();
    public boolean pending;
}
