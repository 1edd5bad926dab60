// Stand-in for a small multi-use payload holder (UMP consent-info result, ML Kit event wrapper).
package work;

public class WorkRequest {
    public final Object payload;
    public final int kind;
    public Object requirement;

    public WorkRequest(Object payload, int kind) { this.payload = payload; this.kind = kind; }
}
