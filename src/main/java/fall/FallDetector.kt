package fall

import android.content.Context
import android.hardware.SensorManager
import app.detection.AccelerometerDetector
import app.detection.EmergencyListener
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

/**
 * Raises FALL when the total acceleration stays over the threshold (in g) for longer than the fall
 * time (in ms).
 */
class FallDetector(context: Context, private val config: FallConfig, private val callback: EmergencyListener) :
    AccelerometerDetector(context) {

    override fun onReading(total: Double, timestamp: Long) {
        if (total / SensorManager.GRAVITY_EARTH <= config.threshold) {
            startNanos = 0L
        } else if (startNanos == 0L) {
            startNanos = timestamp
        } else if (timestamp - startNanos > config.fallTime * 1_000_000L) {
            // Cleared after firing, so a fall that goes on raises again only after another fall time.
            startNanos = 0L
            callback.onEmergencyEvent(EmergencyEventType.FALL)
        }
    }
}
