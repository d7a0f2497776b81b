/*
 * Writes each received Boolean into the model's pendingState; SubscribeEmergencyEvents feeds it
 * emergency-active states.
 */
package app.emergency.events

import com.norvivex.flex.features.emergency.view.EmergencyRedViewModel

class EmergencyFeatureLegacy(private val model: EmergencyRedViewModel) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        model.pendingState.value = value
    }
}
