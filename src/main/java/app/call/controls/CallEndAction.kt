/*
 * Calls endCall on the screen; it must be a BooleanStateHolder, or the cast throws
 * ClassCastException.
 */
package app.call.controls

import app.context.NavScreen
import unnamed.BooleanStateHolder

object CallEndAction : Function1<NavScreen, Unit> {
    override fun invoke(p1: NavScreen) {
        (p1 as BooleanStateHolder).endCall()
    }
}
