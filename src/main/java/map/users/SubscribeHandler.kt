/*
 * Logs and adds the drawer to its own map view's overlay list each time it is invoked.
 */
package map.users

import app.analytics.Logger2
import io.reactivex.disposables.Disposable

internal class SubscribeHandler(private val overlay: OsmUsersDrawer) : Function1<Disposable?, Unit> {
    override fun invoke(disposable: Disposable?) {
        Logger2.verbose("OsmUsersDrawer", "=>doOnSubscribe")
        overlay.mapView.overlays.add(overlay)
    }
}
