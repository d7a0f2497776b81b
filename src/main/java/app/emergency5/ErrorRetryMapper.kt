package app.emergency5

import io.reactivex.Observable

/**
 * Retry handler: every upstream error is answered with a resubscription 5 seconds later.
 */
object ErrorRetryMapper : Function1<Observable<Throwable>, Observable<*>> {
    override fun invoke(errors: Observable<Throwable>): Observable<*> {
        return errors.flatMap { RetryAfterDelay(it) }
    }
}
