/*
 * Casts the target to SensorCheckFeature and reaches cleanup on the current step only when
 * statusCache is present and that step is an EmergencyCallTest; a null cache, no current step, or
 * any other step type does nothing.
 */
package app.diagnostics

import app.sensor.tests.EmergencyCallTest
import app.sensor.tests.SensorTest
import ui.sensorcheck.SensorCheckFeature

internal object SensorFeatureStopAction : (Any?) -> Unit {
    override fun invoke(target: Any?) { val feature = (target as SensorCheckFeature); val cache = feature.statusCache; if (cache != null) { if (cache.currentStep != null) { if (cache.currentStep is EmergencyCallTest) { val step: SensorTest? = cache.currentStep; if (step != null) { step.cleanup } } } } }
}
