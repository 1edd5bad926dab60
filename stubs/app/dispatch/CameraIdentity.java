// Stand-in for CameraX's CameraIdentifier (no registry serves CameraX).
package app.dispatch;

import java.util.List;

public record CameraIdentity(List<String> ids, Object compatibilityId) {
    public String cameraId() {
        return ids.get(0);
    }
}
