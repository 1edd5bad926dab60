// Stand-in for Guava's AbstractFuture (renamed, shaded copy); the work is Guava's.
package app.tasks2;

import app.tasks.FailureResult;
import app.tasks.ResultFuture;
import failure.FailureAccess;

public abstract class Completer extends ResultFuture implements FailureAccess {
    @Override
    public Throwable tryGetFailure() {
        Object v = value;
        return v instanceof FailureResult ? ((FailureResult) v).exception : null;
    }
}
