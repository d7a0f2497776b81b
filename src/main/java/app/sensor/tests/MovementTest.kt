package app.sensor.tests

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.norvivex.flex.loneworker.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.loneworker.mvp.tests.beans.TestResult
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlin.math.sqrt

/**
 * The MOVEMENT step of the sensor check: shows its hint and passes on the first accelerometer
 * sample whose total acceleration is above [MOVEMENT_LIMIT] (the value the man down detector
 * treats as movement). A device without an accelerometer fails the step at once with 1600.
 */
class MovementTest(private val context: Context) : SensorTest, SensorEventListener {

    private val results: PublishSubject<TestResult> = PublishSubject.create()
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    override val step: SensorCheckStep
        get() = SensorCheckStep.MOVEMENT

    override val cleanup: Runnable? = null

    override fun runTest(): Observable<TestResult> {
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            ?: return Observable.just(TestResult(step, ManDownTest.SENSOR_NOT_PRESENT))
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
        return results.startWith(TestResult(step, context.getString(step.hint)))
            .doFinally { sensorManager.unregisterListener(this) }
    }

    override fun onSensorChanged(event: SensorEvent) {
        val v = event.values
        if (sqrt((v[0] * v[0] + v[1] * v[1] + v[2] * v[2]).toDouble()) > MOVEMENT_LIMIT) {
            sensorManager.unregisterListener(this)
            results.onNext(TestResult(step, -1))
            results.onComplete()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun stop() {
        sensorManager.unregisterListener(this)
        results.onComplete()
    }

    companion object {
        const val MOVEMENT_LIMIT = 11.0
    }
}
