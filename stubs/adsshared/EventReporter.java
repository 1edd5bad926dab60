// Stand-in for GMA's ad-state event reporter; records each report.
package adsshared;

import java.util.ArrayList;
import java.util.List;

public class EventReporter {
    public final List<String> reports = new ArrayList<>();

    public void report(String adUnit, String state, boolean hasContainer) {
        reports.add(adUnit + ":" + state + ":" + hasContainer);
    }
}
