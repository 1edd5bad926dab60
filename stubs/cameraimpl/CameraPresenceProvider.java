// Stand-in for CameraX's CameraPresenceProvider (no registry serves CameraX).
package cameraimpl;

import app.dispatch.CameraIdentity;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class CameraPresenceProvider {
    /** CameraX's CameraFactory: the camera ids it can open. */
    public static class CameraFactory {
        private Set<String> ids = new LinkedHashSet<>();

        public void updateAvailableIds(List<String> ids) {
            this.ids = new LinkedHashSet<>(ids);
        }

        public Set<String> getAvailableIds() {
            return ids;
        }
    }

    public interface RefreshTrigger {
        void refresh();
    }

    public interface PresenceListener {
        void onCameraAdded(String id);

        void onCameraRemoved(String id);

        void onPresenceChanged(Set<CameraIdentity> added, Set<CameraIdentity> removed);
    }

    public final AtomicBoolean active = new AtomicBoolean();
    public CameraFactory cameraFactory;
    public RefreshTrigger refreshTrigger;
    public CameraPresenceListener cameraRepository;
    public List<CameraIdentity> currentIdentities = new ArrayList<>();
    public final CopyOnWriteArrayList<CameraPresenceListener> dependentListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<PresenceListener> presenceListeners = new CopyOnWriteArrayList<>();

    public void onCameraAdded(String id) {
        for (PresenceListener l : presenceListeners) l.onCameraAdded(id);
    }

    public void onCameraRemoved(String id) {
        for (PresenceListener l : presenceListeners) l.onCameraRemoved(id);
    }

    public void notifyPresenceChanged(Set<CameraIdentity> added, Set<CameraIdentity> removed) {
        for (PresenceListener l : presenceListeners) l.onPresenceChanged(added, removed);
    }
}
