// Stand-in for Play services Tasks' OnSuccessListener (no registry serves play-services-tasks).
package tasks;

public interface SuccessListener {
    void onSuccess(Object result);
}
