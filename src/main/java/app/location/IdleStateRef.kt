/*
 * Reacts to idle changes. It first disposes any running repost timer, and when idle it starts an
 * interval running LocationRepostTask every lastUpdateTime milliseconds, first firing after one
 * period.
 */
package app.location

import java.util.concurrent.TimeUnit
import io.reactivex.Observable

class IdleStateRef(private val service: LocationServiceImpl) : Function1<Boolean, Unit> {
    override fun invoke(idle: Boolean) {
        service.idleSubscription?.dispose()
        if (idle) {
            service.idleSubscription = Observable.interval(service.lastUpdateTime, TimeUnit.MILLISECONDS)
                    .subscribe(LocationRepostTask(service)::invoke, IdleErrorHandler()::invoke)
        }
    }
}
