package app.sensor.tests

import android.content.Context
import app.position.DeferredAction
import com.norvivex.flex.loneworker.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.loneworker.mvp.tests.beans.TestResult
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import listening.ActionTaskRunnable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * The EMERGENCY_CALL step of the sensor check: while it runs ([instance] is set), the next
 * emergency trigger is taken by the test (EmergencyDecisionAction runs [cleanup]) instead of
 * raising an emergency, and the step passes; with no trigger within [TIMEOUT_SECONDS] it fails
 * (ActionTaskRunnable kind 2).
 */
class EmergencyCallTest(private val context: Context) : SensorTest {

    var subscription: Disposable? = null
    val results: PublishSubject<TestResult> = PublishSubject.create()
    var pendingCount = AtomicInteger()

    override val step: SensorCheckStep
        get() = SensorCheckStep.EMERGENCY_CALL

    /**
     * The trigger arrived: the timeout is dropped and the step reported as passed.
     */
    override val cleanup: Runnable = Runnable {
        pendingCount.incrementAndGet()
        subscription?.dispose()
        results.onNext(TestResult(SensorCheckStep.EMERGENCY_CALL, -1))
        results.onComplete()
        DeferredAction(this, 1).run()
    }

    override fun runTest(): Observable<TestResult> {
        instance = this
        subscription = Completable.timer(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .subscribe(ActionTaskRunnable(this, 2))
        return results.startWith(TestResult(step, context.getString(step.hint)))
            .doFinally(DeferredAction(this, 1))
    }

    override fun stop() {
        subscription?.dispose()
        DeferredAction(this, 1).run()
        results.onComplete()
    }

    companion object {
        /** The test that is running, or null. */
        @Volatile
        var instance: EmergencyCallTest? = null

        const val TIMEOUT_SECONDS = 60L
    }
}
