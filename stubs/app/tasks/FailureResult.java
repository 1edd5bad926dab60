// Stand-in for Guava's AbstractFuture.Failure (the stored failure of a future).
package app.tasks;

public final class FailureResult {
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        this.exception = exception;
    }
}
