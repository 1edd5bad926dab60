// Stand-in for CameraX's CameraPresenceListener (no registry serves CameraX).
package cameraimpl;

import java.util.List;

public interface CameraPresenceListener {
    void onCamerasUpdated(List<String> cameraIds);
}
