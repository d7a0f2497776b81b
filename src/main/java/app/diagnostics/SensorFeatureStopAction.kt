package app.diagnostics

import app.sensor.tests.EmergencyCallTest
import app.sensor.tests.SensorTest
import ui.sensorcheck.SensorCheckFeature

/**
 * Acts only when a status cache exists and its current step is an EmergencyCallTest.
 */
internal object SensorFeatureStopAction : (Any?) -> Unit {
    /**
     * Each null check ends the call silently, so an empty cache or step does nothing.
     */
    override fun invoke(p1: Any?) { val c = (p1 as SensorCheckFeature); val b = c.statusCache; if (b != null) { if (b.currentStep != null) { if (b.currentStep is EmergencyCallTest) { val p: SensorTest? = b.currentStep; if (p != null) { p.cleanup } } } } }
}
