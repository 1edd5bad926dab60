// Stand-in for an androidx futures helper: a future completed through its Completer.
package work;

import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.ListenableFuture;

public abstract class CompleterFuture extends ForwardingListenableFuture<Object> {
    public completion.Completer completer = new completion.Completer();

    @Override
    protected ListenableFuture<Object> delegate() { return completer.future; }
}
