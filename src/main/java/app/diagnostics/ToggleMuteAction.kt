package app.diagnostics

import app.bringtofront2.MuteButtonContract
import app.context.NavScreen

/**
 * A NavScreen that does not implement MuteButtonContract makes the second cast throw.
 */
internal object ToggleMuteAction : (Any?) -> Unit {
    override fun invoke(p1: Any?) { val v = (p1 as NavScreen); (v as MuteButtonContract).toggleMute() }
}
