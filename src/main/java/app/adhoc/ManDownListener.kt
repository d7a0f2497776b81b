/*
 * Reports an emergency event as a MAN_DOWN TestResult with -1 for ManDownTest, then completes
 * ref.results, so one event both reports and ends the stream.
 */
package app.adhoc

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.flex.loneworker.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.loneworker.mvp.tests.beans.TestResult
import app.detection.EmergencyListener
import app.sensor.tests.ManDownTest

class ManDownListener(
    private val ref: ManDownTest,
) : EmergencyListener {

    override fun onEmergencyEvent(eventType: EmergencyEventType) {
        ref.results.onNext(
            TestResult(SensorCheckStep.MAN_DOWN, -1)
        )
        ref.results.onComplete()
    }
}
