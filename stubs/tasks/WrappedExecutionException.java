// Stand-in for Play services Tasks' RuntimeExecutionException.
package tasks;

public class WrappedExecutionException extends RuntimeException {
    public WrappedExecutionException(Throwable cause) { super(cause); }
}
