/*
 * Casts the target to NavScreen, then to MuteButtonContract, and calls toggleMute; other types
 * throw.
 */
package app.diagnostics

import app.bringtofront2.MuteButtonContract
import app.context.NavScreen

internal object ToggleMuteAction : (Any?) -> Unit {
    override fun invoke(target: Any?) { val screen = (target as NavScreen); (screen as MuteButtonContract).toggleMute() }
}
