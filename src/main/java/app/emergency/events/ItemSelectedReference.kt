/*
 * Forwards an event picked in the dialog to the dialog's view model, after logging it.
 */
package app.emergency.events

import app.analytics.debug
import com.norvivex.flex.features.emergency.view.IncomingEmergencyDialog

// Reference to IncomingEmergencyDialog.onItemSelected
class ItemSelectedReference(private val dialog: IncomingEmergencyDialog) :
    (IncomingEmergencyData) -> Unit {
    /**
     * The view model is read from the dialog on each call, not captured when this object is built.
     */
    override fun invoke(it: IncomingEmergencyData) {
        val viewModel = dialog.viewModel
        debug(EventSelectedLog(it))
        viewModel.selectEvent(it)
    }
}
