package app.sensor.tests

import android.bluetooth.BluetoothManager
import android.content.Context
import com.norvivex.flex.loneworker.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.loneworker.mvp.tests.beans.TestResult
import io.reactivex.Observable

/**
 * The Bluetooth step of the sensor check: passes with -1 when the Bluetooth adapter is on, reports
 * 800 when it is off and 1600 when the device has none.
 */
class BluetoothTest(private val context: Context) : SensorTest {

    override val step: SensorCheckStep
        get() = SensorCheckStep.Bluetooth

    override val cleanup: Runnable? = null

    override fun runTest(): Observable<TestResult> {
        val manager = context.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        val adapter = manager?.adapter
            ?: return Observable.just(TestResult(step, ManDownTest.SENSOR_NOT_PRESENT))
        return Observable.just(TestResult(step, if (adapter.isEnabled) -1 else 800))
    }

    override fun stop() {
    }
}
