// Stand-in for Play services' BaseGmsClient (no registry serves Play services).
package gmsclient;

public class ServiceClient {
    protected Object service;

    public Object getService() {
        if (service == null) throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        return service;
    }
}
