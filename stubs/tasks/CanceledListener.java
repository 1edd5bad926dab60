// Stand-in for Play services Tasks' OnCanceledListener (no registry serves play-services-tasks).
package tasks;

public interface CanceledListener {
    void onCanceled();
}
