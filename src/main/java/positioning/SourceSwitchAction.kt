package positioning

import cq.l_2

internal class SourceSwitchAction(
    val source: LocationTracker,
): (Pair<String, Int>) -> l_2<*> {
    /**
     * Each new key/id pair switches to the shared location stream, delivered on the IO scheduler.
     */
    override fun invoke(t: Pair<String, Int>): l_2<*> =
        source.locationSubject.observeOn(source.settings.ioScheduler())
}
