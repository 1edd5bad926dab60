// Stand-in for Kotlin's mapOf(vararg pairs) as renamed by R8: an ordered map.
package sb;

import java.util.LinkedHashMap;
import java.util.Map;
import rb.n_2;

public final class G_2 {
    public static Map<Object, Object> e(n_2[] pairs) {
        Map<Object, Object> m = new LinkedHashMap<>();
        for (n_2 p : pairs) m.put(p.a, p.b);
        return m;
    }
}
