// Stand-in for Kotlin's mapOf(pair) as renamed by R8.
package sb;

import java.util.Collections;
import java.util.Map;
import rb.n_2;

public final class F_2 {
    public static Map<Object, Object> b(n_2 pair) {
        return Collections.singletonMap(pair.a, pair.b);
    }
}
