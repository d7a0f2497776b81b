package app.diagnostics

import app.bringtofront.DismissCallback
import app.context.NavScreen

/**
 * A NavScreen that does not implement DismissCallback makes the second cast throw.
 */
internal object StopSessionAction : (Any?) -> Unit {
    override fun invoke(p1: Any?) { val v = (p1 as NavScreen); (v as DismissCallback).run() }
}
