package map.users

import app.analytics.Logger2
import app.disposables.b_2

/**
 * On subscribe, attaches this overlay to the map so it starts drawing.
 */
internal class SubscribeHandler(private val overlay: OsmUsersDrawer) : Function1<b_2?, Unit> {
    override fun invoke(disposable: b_2?) {
        Logger2.verbose("OsmUsersDrawer", "=>doOnSubscribe")
        overlay.mapView.overlays.add(overlay)
    }
}
