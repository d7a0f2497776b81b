/*
 * Takes an untyped value as the list of events and hands it to the dialog's badged view.
 */
package app.emergency.events

import app.analytics.debug
import com.norvivex.flex.features.emergency.view.IncomingEmergencyDialog

class SetDataLambda(private val dialog: IncomingEmergencyDialog) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        // Only the list type is checked at run time: a non-list throws here, while element types
        // go unchecked.
        @Suppress("UNCHECKED_CAST")
        val events = it as List<IncomingEmergencyData>
        debug(EventsLogMessage(events))
        dialog.run {
            binding!!.badgedView.setData(events)
        }
    }
}
