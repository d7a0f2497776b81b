/*
 * Shows the given user entry through the feature's call controller.
 */
package app.chat

import app.call.BrideVelFeature
import app.model2.UserEntry

class ObserveAction(private val observer: UserEntry) : (BrideVelFeature) -> Unit {
    override fun invoke(feature: BrideVelFeature) {
        feature.callController.showContact(observer)
    }
}
