/*
 * Supplies one constant label string, built only when the function is invoked.
 */
package app.emergency5

internal object ThrowEmergencyAlarmLabel : () -> String {
    override fun invoke(): String = "<=throwEmergency isHW !isHWIntents_SOS_CANCEL_ALARM"
}
