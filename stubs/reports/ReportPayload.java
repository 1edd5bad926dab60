// Stand-in for a Crashlytics report with its session id.
package reports;

public class ReportPayload {
    public final String sessionId;

    public ReportPayload(String sessionId) { this.sessionId = sessionId; }

    public String toJson() { return "{\"sessionId\":\"" + sessionId + "\"}"; }
}
