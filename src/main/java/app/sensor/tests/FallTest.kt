package app.sensor.tests

import android.content.Context
import com.norvivex.flex.loneworker.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.loneworker.mvp.tests.beans.TestResult
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The FALL step of the sensor check: shows its hint, then passes on the first emergency event its
 * listener (DebugToolsCallbacks) receives, which emits the FALL result on [emitter] and completes it.
 */
class FallTest(private val context: Context) : SensorTest {

    val emitter: PublishSubject<TestResult> = PublishSubject.create()

    override val step: SensorCheckStep
        get() = SensorCheckStep.FALL

    override val cleanup: Runnable? = null

    override fun runTest(): Observable<TestResult> =
        emitter.startWith(TestResult(step, context.getString(step.hint)))

    override fun stop() {
        emitter.onComplete()
    }
}
