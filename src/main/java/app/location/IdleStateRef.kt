package app.location

import java.util.concurrent.TimeUnit
import io.reactivex.Observable

class IdleStateRef(private val r: LocationServiceImpl) : Function1<Boolean, Unit> {
    override fun invoke(idle: Boolean) {
        // Always cancels the previous timer, so leaving idle stops periodic requests.
        r.idleSubscription?.dispose()
        if (idle) {
            // Period equals lastUpdateTime in milliseconds, read once when idle begins.
            r.idleSubscription = Observable.interval(r.lastUpdateTime, TimeUnit.MILLISECONDS)
                    .subscribe(LocationRepostTask(r)::invoke, IdleErrorHandler()::invoke)
        }
    }
}
