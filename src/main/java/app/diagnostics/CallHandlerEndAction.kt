package app.diagnostics

import app.audiobutton.AudioButtonActions
import app.context.NavScreen

/**
 * A NavScreen that does not implement AudioButtonActions makes the second cast throw.
 */
internal object CallHandlerEndAction : (Any?) -> Unit {
    override fun invoke(p1: Any?) { val v = (p1 as NavScreen); (v as AudioButtonActions).toggle() }
}
