/*
 * Marks emergency as available on the floating view, then reads the feature's first online value
 * and applies it to the view.
 */
package app.melvelia

import app.emergency3.EmergencyFeature
import com.norvivex.flex.service.floatingcallwidget.MelveLiaManager

class MelveLiaBlockingUpdater(private val widget: MelveLiaManager) : (EmergencyFeature) -> Unit {

    override fun invoke(feature: EmergencyFeature) {
        widget.floatingView?.setEmergencyAvailable(true)
        // With no view, observeOnline is never subscribed and nothing blocks.
        widget.floatingView?.let { view ->
            // Blocks the calling thread until the first online state arrives
            val online = feature.observeOnline().blockingFirst()
            val emergencyFlag = widget.settingsProvider.current().emergencyFlag
            view.updateEmergencyState(online)
        }
    }

}
