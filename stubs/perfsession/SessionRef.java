// Stand-in for firebase-perf's PerfSession (no registry serves Firebase).
package perfsession;

import com.google.firebase.perf.v1.PerfSession;
import java.util.List;

public class SessionRef {
    public final String sessionId;
    public final boolean verbose;

    public SessionRef(String sessionId, boolean verbose) {
        this.sessionId = sessionId;
        this.verbose = verbose;
    }

    /** Null for no sessions; otherwise the protos, with the first verbose one moved to index 0. */
    public static PerfSession[] buildProtoSessions(List<SessionRef> sessions) {
        if (sessions.isEmpty()) return null;
        PerfSession[] out = new PerfSession[sessions.size()];
        int verbose = -1;
        for (int i = 0; i < out.length; i++) {
            SessionRef s = sessions.get(i);
            out[i] = new PerfSession(s.sessionId, s.verbose);
            if (verbose < 0 && s.verbose) verbose = i;
        }
        if (verbose > 0) {
            PerfSession first = out[0];
            out[0] = out[verbose];
            out[verbose] = first;
        }
        return out;
    }
}
