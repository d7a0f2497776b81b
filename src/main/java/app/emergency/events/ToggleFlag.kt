/*
 * Ignores its Long argument, flips the model's connected flag and publishes the new value to
 * connectionState.
 */
package app.emergency.events

import com.norvivex.flex.features.emergency.view.EmergencyRedViewModel

class ToggleFlag(private val model: EmergencyRedViewModel) : (Long) -> Unit {
    override fun invoke(value: Long) {
        model.connected = !model.connected
        model.connectionState.value = model.connected
    }
}
