package presenter

import app.di.AppComponentHolder
import app.provider.UserManager
import map.fragment.MapScreenView

/** Centers the map on the signed-in user ("show me on the map"). */
object ShowOnMapAction : (MapScreenView) -> Unit {
    override fun invoke(view: MapScreenView) {
        val currentUser = AppComponentHolder.getModule(UserManager::class.java).currentUser
        currentUser.location?.let { view.onLocationChanged(it) }
        view.showUser(currentUser)
    }
}
