/*
 * Declares the reactive contract for sensor-check data: streams of state, the required, validity
 * and flagged booleans, and last and next checks as a flag paired with a nullable date, plus reset
 * and clear operations. observeEnabled has a default that delegates to
 * observeSensorCheckPeriodTriggered, so implementations need not supply it.
 */
package app.sensor

import app.lwp.SensorState
import java.util.Date
import io.reactivex.Observable

interface SensorCheckRepository {
    fun observeState(): Observable<SensorState>
    fun reset()
    fun observeSensorCheckPeriodTriggered(): Observable<Boolean>
    /** The name its callers use for [observeSensorCheckPeriodTriggered]. */
    fun observeEnabled(): Observable<Boolean> = observeSensorCheckPeriodTriggered()
    fun clearState()
    fun observeRequired(): Observable<Boolean>
    fun observeValidity(): Observable<Boolean>
    fun observeLastSensorCheck(): Observable<Pair<Boolean, Date?>>
    fun computeValidityDays(timerToEndMillis: Long, lastSuccessTime: Date): Int
    fun observeNextCheck(): Observable<Pair<Boolean, Date?>>
    fun observeFlagged(): Observable<Boolean>
}
