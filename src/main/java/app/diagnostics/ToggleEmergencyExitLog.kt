/*
 * Builds the toggleEmergency exit message, which ends with the index passed at construction.
 */
package app.diagnostics

internal class ToggleEmergencyExitLog(private val index: Int) : () -> String {
    override fun invoke(): String = "<= toggleEmergency processLocalHardwareIntentAudioInput $index"
}
