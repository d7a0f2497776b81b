/*
 * Builds the debug text "onEmergency" followed by the flag, with null printed as "null".
 */
package calrovel

internal class EmergencyLog(private val enabled: Boolean?) : () -> String {
    override fun invoke(): String {
        return message(enabled)
    }
    private fun message(enabled: Boolean?) = "onEmergency $enabled"
}
