/*
 * Runs a postponed start. If the call is still Started, it clears the postponed flag and starts
 * the capture session; otherwise it does nothing.
 */
package app.call6

import app.call6.CallManager2.CallState
import app.analytics.Logger2

class PostponedStartAction(val controller: CallSessionManager) : () -> Unit {
    override fun invoke() {
        if (controller.callState == CallState.Started) {
            Logger2.debug("y", "=postponedStart " + controller.callState)
            controller.postponed = false
            controller.captureSession?.start()
        }
    }
}
