// Stand-in for Play services Tasks' Continuation (no registry serves play-services-tasks).
package app.async;

public interface ContinuationStep {
    Object onFetchComplete(TaskHandle task);
}
