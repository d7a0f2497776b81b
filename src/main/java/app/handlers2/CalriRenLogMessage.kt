/*
 * Builds a bind log line for a nullable flag, where null prints as "null".
 */
package app.handlers2


class CalriRenLogMessage(val calriRenAllowed: Boolean?) : () -> String {
    override fun invoke(): String {
        return "bindView isCalriRenAllowSensorAlarm=${calriRenAllowed}"
    }
}
