/*
 * Lazily formats a debug line reporting whether a GSM call is being started.
 */
package emergency2

class StartGsmCallLog(private val startGsmCall: Boolean) : () -> Any? {
    override fun invoke(): Any? = "sendEmergency: startGsmCall = $startGsmCall"
}
