package presenter

import android.location.Location
import app.map4.MapPresenter
import app.map4.ShowLocationAndSyncAction

/**
 * Takes the position typed into the map's "go to" dialog as the shown object's position and
 * centers the map on it.
 */
class GotoLocationHandler(private val presenter: MapPresenter) : (Location) -> Unit {
    override fun invoke(location: Location) {
        presenter.location = location
        presenter.eventSubject.onNext(ShowLocationAndSyncAction(location, presenter))
        presenter.eventSubject.onNext { it.refreshOptionsMenu() }
    }
}
