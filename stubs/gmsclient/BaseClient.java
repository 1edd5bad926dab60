// Stand-in for Play services BaseGmsClient; the remote service is not bound, the request is kept.
package gmsclient;

import java.util.Set;

public class BaseClient {
    private final Set<String> scopes;
    public FailedListener failedListener;
    /** Scopes of the last getRemoteService request, null before one. */
    public Set<String> requestedScopes;

    public BaseClient(Set<String> scopes, FailedListener failedListener) {
        this.scopes = scopes;
        this.failedListener = failedListener;
    }

    public Set<String> getScopes() { return scopes; }

    public void getRemoteService(Object accountAccessor, Set<String> scopes) { requestedScopes = scopes; }
}
