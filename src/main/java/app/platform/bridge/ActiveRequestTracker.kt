/*
 * Process-wide count of live MainActivity instances, shared as one mutable atomic counter.
 */
package app.platform.bridge

import java.util.concurrent.atomic.AtomicInteger

/** Live MainActivity instances of this process; while one runs, its engine serves the outbox. */
object ActiveRequestTracker {
    val instances = AtomicInteger(0)
    val activeCount get() = instances
}
