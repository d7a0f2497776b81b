/*
 * Lazily formats a debug line reporting whether an emergency call is possible.
 */
package emergency2

class CallPossibleLog(private val isCallPossible: Boolean) : () -> Any? {
    override fun invoke(): Any? = "sendEmergency: isCallPossible = $isCallPossible"
}
