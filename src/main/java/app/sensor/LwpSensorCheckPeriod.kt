package app.sensor

/** The sensor-check period in seconds when the server sets none (LwpUserProperties.getSensorCheckPeriodSec). */
private const val DEFAULT_SENSOR_CHECK_PERIOD_SEC = 1800L

/**
 * The sensor-check period the lone-worker connection logs its check against: the default one, as
 * the user's own period is only known from the user's properties.
 */
fun lwpSensorCheckPeriod(): Long = DEFAULT_SENSOR_CHECK_PERIOD_SEC
