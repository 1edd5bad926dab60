// Stand-in for an androidx futures helper: the output future that follows an input future.
package work;

import com.google.common.util.concurrent.ListenableFuture;

public class SafeCompleterFuture extends CompleterFuture {
    public ListenableFuture<?> input;

    public SafeCompleterFuture(ListenableFuture<?> input) { this.input = input; }
}
