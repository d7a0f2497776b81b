/*
 * Narrow contract exposing only the sensor state stream, with the same signature the repository
 * declares.
 */
package app.sensor

import app.lwp.SensorState
import io.reactivex.Observable

interface SensorStateProvider {
    fun observeState(): Observable<SensorState>
}
