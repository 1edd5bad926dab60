// Stand-in for Guava's InternalFutureFailureAccess (renamed): fast access to a failed future's cause.
package failure;

public interface FailureAccess {
    Throwable tryGetFailure();
}
