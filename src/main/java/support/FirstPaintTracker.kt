/*
 * Shared volatile fields let any thread open, read or close the measurement without locks.
 */
package support

/** The open first-paint measurement: entry is null when none is open. */
object FirstPaintTracker {
    @Volatile
    var entry: String? = null
    @Volatile
    var recreated: Boolean = false
    @Volatile
    var startedAtMs: Long = 0L
    @Volatile
    var warned: Boolean = false
}
