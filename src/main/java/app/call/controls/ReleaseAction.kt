/*
 * Calls release on the screen; it must be an AudioButtonActions, or the cast throws
 * ClassCastException.
 */
package app.call.controls

import app.audiobutton.AudioButtonActions
import app.context.NavScreen

object ReleaseAction : Function1<NavScreen, Unit> {
    override fun invoke(p1: NavScreen) {
        (p1 as AudioButtonActions).release()
    }
}
