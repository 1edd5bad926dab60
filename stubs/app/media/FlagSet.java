// Stand-in for ExoPlayer's FlagSet (no registry serves ExoPlayer).
package app.media;

import android.util.SparseBooleanArray;

public class FlagSet {
    public final SparseBooleanArray flags = new SparseBooleanArray();

    public FlagSet(int... ids) {
        for (int id : ids) flags.append(id, true);
    }
}
