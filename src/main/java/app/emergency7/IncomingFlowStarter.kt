/*
 * Passes the incoming-emergency signal to the feature's call controller.
 */
package app.emergency7

import app.call.BrideVelFeature

object IncomingFlowStarter : (BrideVelFeature) -> Unit {
    override fun invoke(icf: BrideVelFeature) {
        icf.callController.onIncomingEmergency()
    }
}
