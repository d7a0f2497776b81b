/*
 * Holds the map's current user and a settable follow controller that starts as null.
 */
package app.map6

import map4.MapFollowController
import app.map4.MapPresenter
import app.model2.UserEntry

internal class MapViewModel(mapPresenter: MapPresenter, currentUser: UserEntry) {
    var view: MapFollowController? = null
    val currentUser: UserEntry = currentUser
}
