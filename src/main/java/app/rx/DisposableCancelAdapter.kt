package app.rx

import io.reactivex.rxjava3.functions.Cancellable
import kotlinx.coroutines.Job

/**
 * Adapterklasse, die eine [Job].cancel Operation an die [Cancellable] Schnittstelle bindet.
 * Ermoeglicht die Behandlung von Abbruchanforderungen basierend auf RxJava3.
 *
 * Beispiel:
 * ```
 * val job = launch {
 *     // Coroutine-Logik hier
 * }
 *
 * val disposable = DisposableCancelAdapter(job)
 * disposable.cancel()
 * ```
 * Dieser Adapter verbindet das `cancel`-Verhalten eines [Job] mit der [Cancellable] Schnittstelle.
 *
 * @param job Der [Job], dessen `cancel`-Methode aufgerufen wird.
 */
internal class DisposableCancelAdapter(
    private val job: Job,
) : Cancellable {
    /**
     * Rx calls this on dispose. Cancelling also cancels child jobs, and has no effect once the Job
     * is finished.
     */
    override fun cancel() {
        job.cancel()
    }
}
