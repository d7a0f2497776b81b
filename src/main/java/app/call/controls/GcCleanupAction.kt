/*
 * Calls showEmergencyWithCancelDialog on whatever EmergencyFeature it receives.
 */
package app.call.controls

import app.emergency3.EmergencyFeature

object GcCleanupAction : Function1<EmergencyFeature, Unit> {
    override fun invoke(p1: EmergencyFeature) {
        p1.showEmergencyWithCancelDialog()
    }
}
