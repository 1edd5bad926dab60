// Stand-in for ExoPlayer's DrmInitData (no registry serves ExoPlayer).
package app.media;

import java.util.UUID;

public class DrmData {
    public static class Scheme {
        public final UUID uuid;

        Scheme(UUID uuid) {
            this.uuid = uuid;
        }
    }

    public final Scheme[] schemes;
    public final int schemeCount;

    public DrmData(UUID... uuids) {
        schemes = new Scheme[uuids.length];
        for (int i = 0; i < uuids.length; i++) schemes[i] = new Scheme(uuids[i]);
        schemeCount = uuids.length;
    }
}
