package positioning

import io.reactivex.Observable

internal class SourceSwitchAction(
    val source: LocationTracker,
): (Pair<String, Int>) -> Observable<*> {
    /**
     * Each new key/id pair switches to the shared location stream, delivered on the IO scheduler.
     */
    override fun invoke(t: Pair<String, Int>): Observable<*> =
        source.locationSubject.observeOn(source.settings.ioScheduler())
}
