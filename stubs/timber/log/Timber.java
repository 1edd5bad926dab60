// Stand-in for Timber: its planted trees, their array snapshot, the Forest facade tree, Tree and DebugTree.
package timber.log;

import android.util.Log;
import java.util.ArrayList;

public final class Timber {
    public static final ArrayList trees = new ArrayList();
    public static volatile Tree[] treeArray = new Tree[0];
    public static final Tree Forest = new Tree() {
        @Override
        public void log(int priority, String tag, String message) {
            for (Tree t : treeArray) t.log(priority, tag, message);
        }
    };

    public abstract static class Tree {
        public abstract void log(int priority, String tag, String message);
    }

    /** Logs through android.util.Log. */
    public static class DebugTree extends Tree {
        @Override
        public void log(int priority, String tag, String message) {
            // A null tag becomes "Timber", not the caller's class name as in Timber, and long
            // messages are not split.
            Log.println(priority, tag != null ? tag : "Timber", message);
        }
    }
}
