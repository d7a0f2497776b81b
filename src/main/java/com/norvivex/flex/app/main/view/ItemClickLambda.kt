/*
 * Logs a debug marker, then cancels the emergency feature's controller. It holds no state, so one
 * instance serves every call.
 */
package com.norvivex.flex.app.main.view

import app.analytics.AutoTagLogger
import app.emergency3.ClearDeferredLog
import app.emergency3.EmergencyFeature

object ItemClickLambda : (EmergencyFeature) -> Unit {
    override fun invoke(feature: EmergencyFeature) {
        AutoTagLogger.debug(ClearDeferredLog)
        feature.emergencyController.cancel()
    }
}
