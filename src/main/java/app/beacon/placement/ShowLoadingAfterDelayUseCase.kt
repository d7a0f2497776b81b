/*
 * Passes beacon locations handed to invoke on to subscribers of createObservable, holding each one
 * back by 250 milliseconds. A BehaviorSubject sits between the two, so invoke may be called before
 * anyone subscribes, and the delayElapsed flag decides which locations pass.
 */
package app.beacon.placement

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon.Location
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class ShowLoadingAfterDelayUseCase(schedulerProvider: SchedulerProvider): ObservableUseCase<Location, ObservableUseCase.Params>(schedulerProvider) {

    var delayElapsed = false

    /**
     * As a BehaviorSubject, it replays its latest location to each new subscriber.
     */
    val loadSubject = BehaviorSubject.create<Location>()

    /** Emits a chosen beacon's position, for the map to center on. */
    operator fun invoke(location: Location) {
        loadSubject.onNext(location)
    }

    override fun createObservable(params: Params): Observable<Location> {
        return loadSubject.delay(250, TimeUnit.MILLISECONDS)
                .doOnSubscribe { delayElapsed = true }
                .filter { !delayElapsed }
                .doOnNext { delayElapsed = true }
    }

}
