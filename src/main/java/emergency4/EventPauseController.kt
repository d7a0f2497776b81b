/*
 * Passes emergency events through only while no pause tag is active, and starts or stops the
 * DetectorManager.
 */
package emergency4

import app.analytics.AutoTagLogger
import app.detection.DetectorFactoryContract
import app.detection.DetectorManager
import app.detection.DetectorProperties
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

internal class EventPauseController(val sensors: DetectorFactoryContract, val controller: DetectorManager) {

    var lastProperties: DetectorProperties? = null
    val eventSubject = PublishSubject.create<EmergencyEventType>()
    /**
     * Any tag mapped to true blocks all events; resume stores false instead of removing the tag,
     * so the map only grows.
     */
    private val pauseTags = HashMap<Int, Boolean>()
    @Volatile var stopped = true

    fun pause(tag: Int) {
        AutoTagLogger.debug { "pause tag=$tag" }
        pauseTags[tag] = true
    }

    fun resume(tag: Int) {
        AutoTagLogger.debug { "resume tag=$tag" }
        pauseTags[tag] = false
    }

    /**
     * Restarts only when stopped, so repeated start calls restart once; because stopped starts
     * true, the first start always restarts.
     */
    fun start() {
        AutoTagLogger.debug { "start stopped=$stopped" }
        if (!stopped) return
        controller.restart()
        stopped = false
    }

    fun stop() {
        AutoTagLogger.debug { "stop" }
        controller.stopAll()
        stopped = true
    }

    /**
     * The filter is checked for each event as it is emitted, so a pause also affects existing
     * subscribers. For example, pause(1), pause(2), resume(1) keeps blocking until resume(2).
     */
    fun observeEvents(): Observable<EmergencyEventType> = eventSubject.filter {
        AutoTagLogger.debug { "getEventObservable pause.size=${pauseTags.size}" }
        pauseTags.values.any { it }.not()
    }

}
