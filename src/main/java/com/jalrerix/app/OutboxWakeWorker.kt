package com.jalrerix.app

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.platform.bridge.ActiveRequestTracker
import bridge.HeadlessOutboxRunner
import io.flutter.embedding.engine.FlutterEngine
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Wakes the app in the background to drain the outbox and waits for Dart to report the result.
 * Retries on timeout or failed boot, giving up after six attempts.
 */
class OutboxWakeWorker(
    private val appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // Defer while other requests are still active in this process.
        if (ActiveRequestTracker.activeCount.get() > 0) {
            // runAttemptCount starts at 0, so the sixth run (count 5) returns success to stop
            // further retries.
            return if (runAttemptCount + 1 >= 6) Result.success() else Result.retry()
        }
        val completion = CompletableDeferred<String>()
        var engine: FlutterEngine? = null
        return try {
            withContext(Dispatchers.Main) {
                engine = HeadlessOutboxRunner.start(appContext, completion)
            }

            // 480_000 ms is 8 minutes. A timeout yields null and is handled like a boot failure.
            val signal = withTimeoutOrNull(480_000L) { completion.await() }

            when (signal) {
                "bootFailed", null -> {
                    val nextAttempt = runAttemptCount + 1
                    // Any signal other than "bootFailed" counts as done.
                    if (nextAttempt >= 6) Result.success() else Result.retry()
                }
                else -> Result.success()
            }
        } catch (_: Throwable) {
            // Exceptions always retry, without the six-attempt cap.
            Result.retry()
        } finally {
            // NonCancellable ensures the engine is still destroyed on the main thread when the
            // worker is cancelled or times out.
            withContext(NonCancellable + Dispatchers.Main) {
                engine?.destroy()
            }
        }
    }
}
