// Stand-in for CameraX's Observable.Observer (no registry serves CameraX).
package cameraimpl;

public interface DataObserver {
    void updateCameraPresence(Object data);

    void onError(Throwable t);
}
