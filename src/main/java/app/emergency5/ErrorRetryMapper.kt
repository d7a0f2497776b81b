package app.emergency5

import app.adapter.LevelsFlatMapFunction
import io.reactivex.Observable

/**
 * Retry handler: every upstream error is flat-mapped through the level function with the limit 6.
 */
object ErrorRetryMapper : Function1<Observable<Throwable>, Observable<*>> {
    override fun invoke(errors: Observable<Throwable>): Observable<*> {
        return errors.flatMap(LevelsFlatMapFunction(EventLogMessage, 6))
    }
}
