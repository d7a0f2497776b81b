/*
 * Selection callback for the badged view. It forwards the chosen event to the view's listener, if
 * one is set, then hides the events container.
 */
package app.emergency.events

import com.norvivex.flex.features.emergency.view.EmergencyBadgedView
import app.ui.support.hide

class ItemSelectedRef(private val view: EmergencyBadgedView) : (IncomingEmergencyData) -> Unit {
    override fun invoke(p1: IncomingEmergencyData) {
        view.listener?.invoke(p1)
        view.binding.eventsContainer.hide()
    }
}
