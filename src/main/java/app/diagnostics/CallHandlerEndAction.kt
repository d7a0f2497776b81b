/*
 * Casts the target to NavScreen, then to AudioButtonActions, and calls toggle; a target of another
 * type makes a cast throw.
 */
package app.diagnostics

import app.audiobutton.AudioButtonActions
import app.context.NavScreen

internal object CallHandlerEndAction : (Any?) -> Unit {
    override fun invoke(target: Any?) { val screen = (target as NavScreen); (screen as AudioButtonActions).toggle() }
}
