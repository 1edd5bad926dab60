/*
 * Appends each metric pair or error to copy-on-write lists, which any thread may read, before
 * logging; runCatching swallows any logging failure, so the recorded entry stays.
 */
package support

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/** Records metrics and non-fatal errors (logged and kept for inspection). Never throws. */
object Reporter {
    val metrics = CopyOnWriteArrayList<Pair<String, String>>()
    val errors = CopyOnWriteArrayList<Throwable>()

    fun metric(name: String, value: String) {
        metrics.add(name to value)
        runCatching { Log.i("Reporter", "$name=$value") }
    }

    fun error(t: Throwable) {
        errors.add(t)
        runCatching { Log.w("Reporter", t.message, t) }
    }
}
