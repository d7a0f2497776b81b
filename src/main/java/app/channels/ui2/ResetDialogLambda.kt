/*
 * Asks the given emergency feature to show its emergency dialog with cancel.
 */
package app.channels.ui2

import app.emergency3.EmergencyFeature

internal object ResetDialogLambda : (EmergencyFeature) -> Unit {
    override fun invoke(param: EmergencyFeature) {
        param.showEmergencyWithCancelDialog()
    }
}
