// Stand-in for CameraX's Quirks (no registry serves CameraX).
package camera2quirks;

import java.util.List;

public class QuirkSet {
    private final List<?> quirks;

    public QuirkSet(List<?> quirks) {
        this.quirks = quirks;
    }

    public <T> T get(Class<T> cls) {
        for (Object q : quirks) if (cls.isInstance(q)) return cls.cast(q);
        return null;
    }
}
