package app.sensor

import app.lwp.SensorState
import java.util.Date

/**
 * Observers of the sensor check state and of the related flags and dates; each Pair pairs a flag
 * with an optional date.
 */
interface SensorCheckRepository {
    fun observeState(): cq.l_2<SensorState>
    fun reset()
    fun observeEnabled(): cq.l_2<Boolean>
    fun clearState()
    fun observeRequired(): cq.l_2<Boolean>
    fun observeValidity(): cq.l_2<Boolean>
    fun observeLastSensorCheck(): cq.l_2<Pair<Boolean, Date?>>
    fun computeValidityDays(timerToEndMillis: Long, lastSuccessTime: Date): Int
    fun observeNextCheck(): cq.l_2<Pair<Boolean, Date?>>
    fun observeFlagged(): cq.l_2<Boolean>
}
