package account

import io.reactivex.functions.Consumer
import ui.sensorcheck.SensorCheckFeature

/**
 * Recalculates the sensor check schedule when the current user's LWPDS setting changes, since the
 * pending timer of refreshSchedule depends on it.
 */
class CurrentUserConsumer(private val feature: SensorCheckFeature) : Consumer<Boolean> {
    override fun accept(lwpdsEnabled: Boolean) {
        feature.refreshSchedule()
    }
}
