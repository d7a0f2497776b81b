package app.sensor2

import android.content.Context
import app.detection.AccelerometerDetector
import app.detection.EmergencyListener
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

/**
 * Raises MOVEMENT when no reading shows movement (a total acceleration above 11, as
 * ManDownDetector counts it) for longer than the inactivity time in seconds.
 */
class InactivityDetector(context: Context, private val inactivityTimer: Long, private val callback: EmergencyListener) :
    AccelerometerDetector(context) {

    override fun onReading(total: Double, timestamp: Long) {
        if (total > 11.0 || startNanos == 0L) {
            startNanos = timestamp
        } else if (timestamp - startNanos > inactivityTimer * 1_000_000_000L) {
            // Cleared after firing, so lying on still raises again after another inactivity time.
            startNanos = 0L
            callback.onEmergencyEvent(EmergencyEventType.MOVEMENT)
        }
    }
}
