// Stand-in for Play services Tasks' OnCompleteListener (no registry serves play-services-tasks).
package app.async;

public interface TaskCompleteListener {
    void onTaskResult(TaskHandle task);
}
