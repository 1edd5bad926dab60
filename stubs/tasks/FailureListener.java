// Stand-in for Play services Tasks' OnFailureListener (no registry serves play-services-tasks).
package tasks;

public interface FailureListener {
    void onFailure(Exception e);
}
