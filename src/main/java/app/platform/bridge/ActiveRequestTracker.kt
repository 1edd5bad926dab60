package app.platform.bridge

import java.util.concurrent.atomic.AtomicInteger

/** Live MainActivity instances and in-flight requests of this process. */
object ActiveRequestTracker {
    val instances = AtomicInteger(0)
    val activeCount = AtomicInteger(0)
}
