package app.sensor.tests

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import battery.BatteryStatusReader
import com.norvivex.flex.loneworker.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.loneworker.mvp.tests.beans.TestResult
import io.reactivex.Observable

/**
 * The BATTERY_LEVEL step of the sensor check: passes with -1 when the battery level (from the
 * sticky battery broadcast) is above the user's warning level, otherwise reports 800. A missing
 * warning level counts as 0.
 */
class BatteryLevelTest(private val context: Context, private val warningLevel: Int?) : SensorTest {

    override val step: SensorCheckStep
        get() = SensorCheckStep.BATTERY_LEVEL

    override val cleanup: Runnable? = null

    override fun runTest(): Observable<TestResult> {
        val battery: Intent = context.applicationContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?: return Observable.just(TestResult(step, 800))
        val level = BatteryStatusReader(context).getBatteryLevel(battery)
        return Observable.just(TestResult(step, if (level > (warningLevel ?: 0)) -1 else 800))
    }

    override fun stop() {
    }
}
