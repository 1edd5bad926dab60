// Stand-in for an unidentified outlined window helper run before the call screen's onCreate.
package U6;

import android.view.Window;
import android.view.WindowManager;

public final class n4_2 {
    public static void a(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
