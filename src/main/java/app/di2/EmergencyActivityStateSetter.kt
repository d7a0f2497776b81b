package app.di2

import app.emergency3.EmergencyFeature
import kotlin.Unit
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to EmergencyFeature.setIncomingEmergencyActivityStarted.
class EmergencyActivityStateSetter(emergencyFeature: Any) :
    FunctionReferenceImpl(1, emergencyFeature, EmergencyFeature::class.java, "setIncomingEmergencyActivityStarted", "setIncomingEmergencyActivityStarted(Z)V", 0),
    (Boolean) -> Unit {
    /**
     * Forwards the flag to the incoming-emergency-activity subject, so subscribers receive every
     * value, repeats included.
     */
    override fun invoke(p1: Boolean) {
        (receiver as EmergencyFeature).emergencyController.incomingEmergencyActivityStartedSubject().onNext(p1)
    }
}
