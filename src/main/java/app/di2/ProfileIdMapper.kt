package app.di2

import app.emergency3.EmergencyFeature

/**
 * Throws if the controller's service is null when this mapping runs.
 */
val ProfileIdMapper: (EmergencyFeature) -> (Observable<out EmergencyEvent>)
        = { it: EmergencyFeature ->
        it.emergencyController.service!!.observeEvents()
}
