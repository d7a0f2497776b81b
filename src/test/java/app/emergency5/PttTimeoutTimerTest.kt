package app.emergency5

import app.diff2.SchedulerProvider
import com.norvivex.flex.FlexTestRunner
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * Emergency talk timeout: a start counts the configured seconds down to 0 (the timeout), a stop
 * ends the count at once, and without a configured timeout (-1) nothing is counted.
 */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class PttTimeoutTimerTest {

    private val clock = TestScheduler()
    private var configured = 3
    private val controller = PttTimeoutController(object : SchedulerProvider {
        override fun mainThread() = clock
        override fun computation2() = clock
        override fun io2() = clock
    }) { configured }
    private val timer = PttTimeoutTimer(controller)

    @Test
    fun startCountsDownToTheTimeoutUnlessStopped() {
        val counted = timer(PttTimeoutController.TimeoutEvent.START).test()
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        counted.assertValues(3L, 2L, 1L, 0L).assertComplete()

        val stopped = timer(PttTimeoutController.TimeoutEvent.START).test()
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        controller.stopSignal.onNext(Unit)
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        stopped.assertValues(3L, 2L).assertComplete()

        configured = -1
        timer(PttTimeoutController.TimeoutEvent.START).test().assertValues(-1L).assertComplete()
        assertEquals(-1L, controller.timerStartValue)
    }
}
