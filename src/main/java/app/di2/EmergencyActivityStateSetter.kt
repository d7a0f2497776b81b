/*
 * Wraps an untyped receiver as a Boolean callback feeding the emergency controller's muted stream.
 */
package app.di2

import app.emergency3.EmergencyFeature
import kotlin.Unit

// Bound reference to EmergencyFeature.setIncomingEmergencyActivityStarted.
class EmergencyActivityStateSetter(private val receiver: Any) : (Boolean) -> Unit {
    /**
     * Throws ClassCastException unless the receiver is an EmergencyFeature.
     */
    override fun invoke(p1: Boolean) {
        (receiver as EmergencyFeature).emergencyController.observeMuted().onNext(p1)
    }
}
