/*
 * For token 0 it clears the BeldaRixViewModel3 scanning flag and finishes the action, for 1 it
 * removes an OsmUsersDrawer from its map view's overlays and logs, and for any other token it
 * resets a StatusListener when the target is not null.
 */
package app.beacon9

import app.analytics.Logger2
import io.reactivex.functions.Action
import map.users.OsmUsersDrawer
import alerts.StatusListener

// Completion action whose work is picked by the token.
class FinallyRunnable(
    private val target: Any?,
    private val token: Int,
) : Action {

    override fun run() {
        when (token) {
            0 -> {
                val presenter = target as BeldaRixViewModel3
                // Scanning is set to false before finishAction runs, so the flag is already
                // cleared during that call.
                presenter.scanning.value = false
                presenter.finishAction()
            }
            1 -> {
                (target as OsmUsersDrawer).mapView.overlays.remove(target)
                Logger2.verbose("OsmUsersDrawer", "<=doFinally")
            }
            else -> {
                (target as StatusListener?)?.reset()
            }
        }
    }
}
