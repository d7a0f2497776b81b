package app.detection

import android.content.Context
import app.sensor2.ManDownDetector
import battery.BatteryDetector
import battery.BatteryStatusReader
import config.BatteryConfig
import config.ManDownConfig

/**
 * Makes the man down detector (tilt beyond degreeLimit for tiltTimer seconds) and the battery
 * detector, each only when the user properties switch it on.
 */
class DetectorFactory(private val context: Context) : DetectorFactoryContract {
    override fun createDetectors(properties: DetectorProperties, listener: EmergencyListener): List<ManagedComponent> {
        val detectors = ArrayList<ManagedComponent>()
        if (properties.manDown) {
            detectors.add(ManDownDetector(context, ManDownConfig(properties.degreeLimit, properties.tiltTimer), listener))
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
