package app.sensor.tests

import com.norvivex.flex.loneworker.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.loneworker.mvp.tests.beans.TestResult
import io.reactivex.Observable

/**
 * One step of the sensor check: runs its test and reports results for its step until stopped.
 */
interface SensorTest {
    /** The step this test reports on. */
    val step: SensorCheckStep

    /** Run when the user moves on from this step, or null when there is nothing to undo. */
    val cleanup: Runnable?

    fun runTest(): Observable<TestResult>

    fun stop()
}
