package app.emergency5

import app.emergency3.EmergencyFeature

/**
 * Panic call UI: the feature reports that a panic call is under way.
 */
internal object ShowPanicCallUi : (EmergencyFeature) -> Unit {
    override fun invoke(feature: EmergencyFeature) {
        feature.emergencyActive.onNext(true)
    }
}

/**
 * Own emergency UI: the red screen covers it, no panic call is under way.
 */
internal object ShowEmergencyUi : (EmergencyFeature) -> Unit {
    override fun invoke(feature: EmergencyFeature) {
        feature.emergencyActive.onNext(false)
    }
}

/**
 * Yellow alarm UI: no panic call is under way.
 */
internal object ShowCalriRenUi : (EmergencyFeature) -> Unit {
    override fun invoke(feature: EmergencyFeature) {
        feature.emergencyActive.onNext(false)
    }
}

/**
 * The emergency has ended: any panic call UI is closed.
 */
internal object CloseEmergencyUi : (EmergencyFeature) -> Unit {
    override fun invoke(feature: EmergencyFeature) {
        feature.emergencyActive.onNext(false)
    }
}

/**
 * Back to the idle state after an emergency.
 */
internal object ResetEmergencyUi : (EmergencyFeature) -> Unit {
    override fun invoke(feature: EmergencyFeature) {
        feature.emergencyActive.onNext(false)
    }
}

/**
 * A deferred emergency was dropped: nothing is pending any more.
 */
internal object ClearPendingEmergencyUi : (EmergencyFeature) -> Unit {
    override fun invoke(feature: EmergencyFeature) {
        feature.emergencyActive.onNext(false)
    }
}
