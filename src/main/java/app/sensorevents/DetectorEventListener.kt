package app.sensorevents

import app.detection.EmergencyListener
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import emergency4.EventPauseController

/**
 * Passes the events of the detectors on to the controller's event stream.
 */
internal class DetectorEventListener(private val detector: EventPauseController) : EmergencyListener {
    override fun onEmergencyEvent(emergencyEventType: EmergencyEventType) {
        detector.eventSubject.onNext(emergencyEventType)
    }
}
