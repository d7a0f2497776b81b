/*
 * Turns battery-changed broadcasts into two replaying streams. The inner receiver hands each
 * intent to onBatteryChanged, which pushes a charging flag and a whole-number percentage into
 * subjects that levelState and chargingState return.
 */
package app.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class BatteryMonitor : BatteryMonitorSource {
	private val charging = BehaviorSubject.createDefault(false)
	/**
	 * Holds -1 until the first broadcast arrives, and each new subscriber gets the latest value at
	 * once.
	 */
	private val level = BehaviorSubject.createDefault(-1)
	val receiver = BatteryReceiver()
	var context: Context? = null

	override fun levelState(): Observable<Int> {
		return level
	}

	override fun chargingState(): Observable<Boolean> {
		return charging
	}

	inner class BatteryReceiver : BroadcastReceiver() {
		override fun onReceive(context: Context, batteryStatus: Intent) {
			onBatteryChanged(batteryStatus)
		}
	}

	fun onBatteryChanged(intent: Intent) {
		val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
		// A full battery counts as charging, so a device at 100% on the charger still reports
		// true.
		charging.onNext(status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL)

		val rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
		val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
		// For example, level 45 of scale 50 gives 4500/50 = 90. A missing scale (-1) is raised to
		// 1, so the raw level times 100 is used, and toInt then truncates the fraction.
		val percent = (100 * rawLevel).toFloat() / maxOf(1, scale)
		level.onNext(percent.toInt())
	}
}
