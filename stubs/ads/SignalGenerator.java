// Stand-in for Google Mobile Ads' SignalGeneratorImpl; the web view is not rebuilt, init requests are counted.
package ads;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SignalGenerator {
    public final List<String> eventClient = new ArrayList<>();
    public final AtomicInteger initAttempts = new AtomicInteger();
    public final AtomicBoolean webViewReady = new AtomicBoolean();
    public int webViewInitRequests;

    public void initializeWebView() { webViewInitRequests++; }
}
