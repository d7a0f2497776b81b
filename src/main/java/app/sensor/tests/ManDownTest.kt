package app.sensor.tests

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import app.adhoc.ManDownListener
import app.sensor2.ManDownDetector
import com.norvivex.flex.loneworker.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.loneworker.mvp.tests.beans.TestResult
import config.ManDownConfig
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The MAN_DOWN step of the sensor check: shows its hint and runs the man down detector (tilt within
 * [ANGLE_THRESHOLD] degrees for [DURATION_SECONDS] seconds); its first event reaches
 * [ManDownListener], which reports the step as passed on [results]. A device without an
 * accelerometer fails the step at once with 1600 (sensor not present).
 */
class ManDownTest(private val context: Context) : SensorTest {

    val results: PublishSubject<TestResult> = PublishSubject.create()

    private val detector = ManDownDetector(context, ManDownConfig(ANGLE_THRESHOLD, DURATION_SECONDS), ManDownListener(this))

    override val step: SensorCheckStep
        get() = SensorCheckStep.MAN_DOWN

    override val cleanup: Runnable? = null

    override fun runTest(): Observable<TestResult> {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            return Observable.just(TestResult(step, SENSOR_NOT_PRESENT))
        }
        detector.start()
        return results.startWith(TestResult(step, context.getString(step.hint)))
            .doFinally { detector.stop() }
    }

    override fun stop() {
        detector.stop()
        results.onComplete()
    }

    companion object {
        const val ANGLE_THRESHOLD = 30f
        const val DURATION_SECONDS = 3L
        const val SENSOR_NOT_PRESENT = 1600
    }
}
