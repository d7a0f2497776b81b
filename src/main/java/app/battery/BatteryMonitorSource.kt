/*
 * Exposes battery percentage and charging streams alongside a service handle.
 */
package app.battery

import io.reactivex.Observable
import app.service.ServiceHandle

interface BatteryMonitorSource : ServiceHandle {
	fun levelState(): Observable<Int>
	fun chargingState(): Observable<Boolean>
}
