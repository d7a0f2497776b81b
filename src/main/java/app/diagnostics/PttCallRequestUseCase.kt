/*
 * Builds a completable that presses PTT on the device features through PttCallSubscriber after the
 * params' delay. With the fixed 2000 ms, the press fires two seconds after subscription.
 */
package app.diagnostics

import app.diff2.SchedulerProvider
import app.domain.CompletableUseCase
import java.util.concurrent.TimeUnit
import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable

class PttCallRequestUseCase(
    schedulerProvider: SchedulerProvider,
    val features: DeviceFeatures
) : CompletableUseCase<PttCallRequestUseCase.PttCallParams>(schedulerProvider) {

    // Waits for the configured delay, then requests the PTT call.
    override fun createCompletable(params: PttCallParams): Completable {
        // The create source is subscribed only after the timer completes, so onPttDown never runs
        // early, and disposing during the wait skips it.
        return CompletableAndThenCompletable(
            Completable.timer(params.timeoutMillis, TimeUnit.MILLISECONDS),
            Completable.create(PttCallSubscriber(this, params))
        )
    }

    class PttCallParams {
        /**
         * This is fixed, so every params instance gives 2000 ms.
         */
        val timeoutMillis: Long = 2000L
    }
}
