/*
 * Casts the target to NavScreen, then to DismissCallback, and calls run; a target of another type
 * throws.
 */
package app.diagnostics

import app.bringtofront.DismissCallback
import app.context.NavScreen

internal object StopSessionAction : (Any?) -> Unit {
    override fun invoke(target: Any?) { val screen = (target as NavScreen); (screen as DismissCallback).run() }
}
