package app.call3

import app.call.BrideVelFeature

/**
 * Run after a missed individual call was recorded and the missed user told: closes the call
 * dialog the call left open.
 */
object MissedCallHandled : (BrideVelFeature) -> Unit {
    override fun invoke(feature: BrideVelFeature) {
        feature.callController.dismissDialog()
    }
}
