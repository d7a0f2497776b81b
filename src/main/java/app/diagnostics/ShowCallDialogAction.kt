/*
 * Casts the target to NavScreen, then to VideoCallView, and shows the call dialog; other types
 * throw.
 */
package app.diagnostics

import app.context.NavScreen
import app.videocall.VideoCallView

internal object ShowCallDialogAction : (Any?) -> Unit {
    override fun invoke(target: Any?) { val screen = (target as NavScreen); (screen as VideoCallView).showCallDialog() }
}
