// Stand-in for Play services Tasks' continueWithTask completion listener.
package tasks;

public class ContinueWithTask implements SuccessListener, FailureListener, CanceledListener {
    public final Continuation continuation;
    public final Task result;

    public ContinueWithTask(Continuation continuation, Task result) {
        this.continuation = continuation;
        this.result = result;
    }

    /**
     * Never calls the continuation, unlike Play services; the source's outcome goes straight to
     * result.
     */
    @Override
    public void onSuccess(Object value) { result.setResult(value); }

    @Override
    public void onFailure(Exception e) { result.setException(e); }

    @Override
    public void onCanceled() { result.cancel(); }
}
