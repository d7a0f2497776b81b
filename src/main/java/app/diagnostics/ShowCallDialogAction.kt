package app.diagnostics

import app.context.NavScreen
import app.videocall.VideoCallView

/**
 * A NavScreen that does not implement VideoCallView makes the second cast throw.
 */
internal object ShowCallDialogAction : (Any?) -> Unit {
    override fun invoke(p1: Any?) { val v = (p1 as NavScreen); (v as VideoCallView).showCallDialog() }
}
