/*
 * Given the sensor check feature at login, logs the call, opens the feature's dialog gate, and
 * then asks the status source's current value to refresh.
 */
package com.norvivex.flex.app.main.view

import app.analytics.Logger2
import ui.sensorcheck.SensorCheckFeature

internal object SensorCheckOnLoginAction : (SensorCheckFeature) -> Unit {

    override fun invoke(feature: SensorCheckFeature) {
        Logger2.debug("c", "showSensorCheckDialogOnLogin")
        feature.dialogGate.open()
        feature.statusSource.value.refresh()
    }
}
