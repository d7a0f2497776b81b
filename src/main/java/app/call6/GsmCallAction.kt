/*
 * Stops streaming when a GSM call becomes established while the call state is Started, and marks
 * pausedByGsm. When the GSM call ends, it restarts only if pausedByGsm is set. This keeps a stop
 * the handler did not cause from triggering a restart.
 */
package app.call6

import app.call6.CallManager2.CallState
import app.analytics.Logger2

class GsmCallAction(val controller: CallSessionManager) : (Boolean) -> Unit {
    override fun invoke(isEstablished: Boolean) {
        if (isEstablished && controller.callState == CallState.Started) {
            Logger2.debug("y", "=open isGSMCallEstablished=" + isEstablished + " streaming stopped")
            controller.pausedByGsm = true
            controller.stop()
            return
        }
        if (isEstablished) {
            return
        }
        if (controller.pausedByGsm) {
            controller.pausedByGsm = false
            Logger2.debug("y", "=open isGSMCall=" + isEstablished + " streaming resumed")
            controller.start()
        }
    }
}
