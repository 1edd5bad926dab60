// Stand-in for Play services Tasks' Task interface view (no registry serves play-services-tasks).
package app.async;

public interface TaskHandle {
    boolean isSuccessful();

    Exception getException();

    Object getResult();
}
