// Stand-in for Timber's DebugTree (renamed): logs through android.util.Log.
package Vc;

import android.util.Log;

public class b_2 extends c_2 {
    @Override
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag != null ? tag : "Timber", message);
    }
}
