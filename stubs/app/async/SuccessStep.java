// Stand-in for Play services Tasks' SuccessContinuation (no registry serves play-services-tasks).
package app.async;

public interface SuccessStep {
    TaskHandle finishFetch(Object value);
}
