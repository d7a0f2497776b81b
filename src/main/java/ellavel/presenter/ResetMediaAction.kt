/*
 * A feature action that cancels the outgoing call through the feature's call controller.
 */
package ellavel.presenter

import app.call.log.FeatureContract

object ResetMediaAction : (FeatureContract) -> Unit {
    override fun invoke(feature: FeatureContract) {
        feature.callController.cancelOutgoingCall()
    }
}
