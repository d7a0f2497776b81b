package app.detection

import android.content.Context
import app.sensor2.InactivityDetector
import app.sensor2.ManDownDetector
import battery.BatteryDetector
import battery.BatteryStatusReader
import config.BatteryConfig
import config.ManDownConfig
import emergency.EmergencyMonitor
import fall.FallConfig
import fall.FallDetector

/**
 * Makes the man down detector (tilt beyond degreeLimit for tiltTimer seconds), the fall detector,
 * the inactivity detector, the periodic check and the battery detector, each only when the user
 * properties switch it on.
 */
class DetectorFactory(private val context: Context) : DetectorFactoryContract {
    override fun createDetectors(properties: DetectorProperties, listener: EmergencyListener): List<ManagedComponent> {
        val detectors = ArrayList<ManagedComponent>()
        if (properties.manDown) {
            detectors.add(ManDownDetector(context, ManDownConfig(properties.degreeLimit, properties.tiltTimer), listener))
        }
        if (properties.fallDetection) {
            detectors.add(FallDetector(context, FallConfig(properties.fallThreshold, properties.fallTime), listener))
        }
        if (properties.trackMovement) {
            detectors.add(InactivityDetector(context, properties.inactivityTimer, listener))
        }
        if (properties.periodicCheck) {
            detectors.add(EmergencyMonitor(properties.periodicAlarmDuration.toLong(), listener))
        }
        if (properties.batteryMonitor) {
            detectors.add(
                BatteryDetector(
                    context,
                    BatteryConfig(properties.batteryWarningLevel, properties.batteryAlarmLevel, properties.disableOnCharging),
                    listener,
                    BatteryStatusReader(context)
                )
            )
        }
        return detectors
    }
}
