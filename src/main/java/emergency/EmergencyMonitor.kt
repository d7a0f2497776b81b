package emergency

import app.detection.EmergencyListener
import app.detection.ManagedComponent
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The periodic check: raises PERIODIC_CHECK every period (in seconds) while started.
 */
class EmergencyMonitor(private val period: Long, val emitter: EmergencyListener) : ManagedComponent() {
    private var ticks: Disposable? = null

    override fun onStart() {
        ticks = Observable.interval(period, TimeUnit.SECONDS).subscribe { emitter.onEmergencyEvent(EmergencyEventType.PERIODIC_CHECK) }
    }

    override fun onStop() {
        ticks?.dispose()
        ticks = null
    }
}
