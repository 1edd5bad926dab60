// Stand-in for an outlined Kotlin CoroutineContext.plus call.
package U6;

import kotlin.coroutines.CoroutineContext;

public final class S3_2 {
    public static CoroutineContext c(CoroutineContext a, CoroutineContext b) {
        return a.plus(b);
    }
}
