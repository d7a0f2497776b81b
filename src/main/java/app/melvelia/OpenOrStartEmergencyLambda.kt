package app.melvelia

import android.content.Context
import app.emergency3.EmergencyFeature
import com.norvivex.flex.service.floatingcallwidget.MelveLiaManager

class OpenOrStartEmergencyLambda(
    private val widget: MelveLiaManager,
    private val context: Context
) : (EmergencyFeature) -> Unit {

    /**
     * blockingFirst() blocks the calling thread until the feature emits a value.
     */
    override fun invoke(feature: EmergencyFeature) {
        val hasEmergency = feature.observeHasActiveEmergency().blockingFirst()
        // Opens the running emergency if there is one, otherwise starts a new one
        if (hasEmergency) {
            MelveLiaManager.launchCallScreen(widget, context)
        } else {
            feature.showEmergencyWithCancelDialog()
        }
    }
}
