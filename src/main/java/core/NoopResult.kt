/*
 * Accepts every success, error or not-implemented reply and drops it without effect.
 */
package core

import io.flutter.plugin.common.MethodChannel

/** A reply that is ignored. */
class NoopResult : MethodChannel.Result {
    override fun success(result: Any?) {}

    override fun error(code: String?, message: String?, details: Any?) {}

    override fun notImplemented() {}
}
