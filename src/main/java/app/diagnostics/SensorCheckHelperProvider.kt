/*
 * Creates a new FeatureHelper2 for SensorCheckFeature's class each time it is invoked.
 */
package app.diagnostics

import app.context.FeatureHelper2
import ui.sensorcheck.SensorCheckFeature

internal object SensorCheckHelperProvider : () -> Any? { override fun invoke(): Any? = FeatureHelper2(SensorCheckFeature::class.java) }
