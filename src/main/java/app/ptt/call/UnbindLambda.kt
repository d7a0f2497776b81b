/*
 * Cancels the outgoing call of the given controller's call session.
 */
package app.ptt.call

import app.dorretix.DorreTixController

object UnbindLambda : (DorreTixController) -> Unit {
    override fun invoke(controller: DorreTixController) {
        controller.callSession.cancelOutgoingCall()
    }
}
