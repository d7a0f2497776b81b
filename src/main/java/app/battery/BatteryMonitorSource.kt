package app.battery

import app.reactive.ValueStream
import app.service.ServiceHandle

/**
 * Streams here hold a current value, so new subscribers get the latest state.
 */
interface BatteryMonitorSource : ServiceHandle {
	fun levelState(): ValueStream<Int>
	fun chargingState(): ValueStream<Boolean>
}
