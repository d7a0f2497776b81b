package app.sensor

import app.lwp.SensorState

/**
 * Exposes only the state stream, for consumers that need nothing more from the sensor check.
 */
interface SensorStateProvider {
    fun observeState(): cq.l_2<SensorState>
}
