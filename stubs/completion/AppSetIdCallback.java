// Stand-in for the GMS TaskCompletionSource<AppSetIdInfo> (keeps the outcome, wakes waiters).
package completion;

import appsetinfo.AppSetIdInfo;
import java.util.concurrent.CountDownLatch;

public class AppSetIdCallback {
    public final CountDownLatch done = new CountDownLatch(1);
    public volatile AppSetIdInfo result;
    public volatile Exception error;

    /**
     * A second call overwrites the first; TaskCompletionSource.setResult throws instead.
     */
    public void onResult(AppSetIdInfo info) { result = info; done.countDown(); }

    public void onError(Exception e) { error = e; done.countDown(); }
}
