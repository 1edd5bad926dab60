// Stand-in for Timber's forest holder (renamed): planted trees, their array snapshot and the facade tree.
package Vc;

import java.util.ArrayList;

public final class d_2 {
    public static final ArrayList a = new ArrayList();
    public static volatile c_2[] b = new c_2[0];
    public static final c_2 c = new c_2() {
        @Override
        public void log(int priority, String tag, String message) {
            for (c_2 t : b) t.log(priority, tag, message);
        }
    };
}
