/*
 * Calls stopSession on the screen; it must be a MuteButtonContract, or the cast throws
 * ClassCastException.
 */
package app.call.controls

import app.bringtofront2.MuteButtonContract
import app.context.NavScreen

object SessionStopper : Function1<NavScreen, Unit> {
    override fun invoke(p1: NavScreen) {
        (p1 as MuteButtonContract).stopSession()
    }
}
