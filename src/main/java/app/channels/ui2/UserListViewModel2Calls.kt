package app.channels.ui2

import app.analytics.AutoTagLogger
import app.context.FeatureHelper2
import app.emergency3.EmergencyFeature

/**
 * The side panel's emergency button as unnamed.ActionClickListener (else branch) calls it: the same
 * steps as [UserListViewModel2.showAlertActions] (which does not use its fragment manager).
 */
fun UserListViewModel2.onEmergencyClick() {
    AutoTagLogger.verbose(EmergencyClickLog())
    FeatureHelper2(EmergencyFeature::class.java).useFeature { it.showEmergencyWithCancelDialog() }
}
