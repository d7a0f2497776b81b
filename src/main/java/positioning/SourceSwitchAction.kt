/*
 * Ignores the key and id pair and returns the tracker's location subject observed on its io
 * scheduler.
 */
package positioning

import android.location.Location
import io.reactivex.Observable

internal class SourceSwitchAction(
    val source: LocationTracker,
): (Pair<String, Int>) -> Observable<Location> {
    override fun invoke(t: Pair<String, Int>): Observable<Location> =
        source.locationSubject.observeOn(source.schedulers.io2())
}
