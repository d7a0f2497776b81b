/*
 * Logs the interval and returns ticks that start at once, then repeat every given number of
 * milliseconds.
 */
package app.devicedetails

import app.analytics.AutoTagLogger
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

private object IntervalFactory : (Long) -> Observable<Long> {
    override fun invoke(interval: Long): Observable<Long> {
        AutoTagLogger.verbose(IntervalLogLambda(interval))
        return Observable.interval(0L, interval, TimeUnit.MILLISECONDS)
    }
}
