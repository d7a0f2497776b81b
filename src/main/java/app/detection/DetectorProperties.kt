package app.detection

/**
 * The lone worker detector settings taken from the user properties; the detectors are rebuilt
 * only when these change.
 */
data class DetectorProperties(
    val sensorCheckValid: Boolean,
    val batteryMonitor: Boolean,
    val batteryWarningLevel: Int,
    val batteryAlarmLevel: Int,
    val disableOnCharging: Boolean,
    val fallDetection: Boolean,
    val fallThreshold: Float,
    val fallTime: Int,
    val trackMovement: Boolean,
    val inactivityTimer: Long,
    val manDown: Boolean,
    val degreeLimit: Float,
    val tiltTimer: Long,
    val periodicCheck: Boolean,
    val periodicAlarmDuration: Int,
)
