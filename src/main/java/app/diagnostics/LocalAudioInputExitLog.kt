/*
 * Builds the pttOn exit message, which ends with the code passed at construction.
 */
package app.diagnostics

internal class LocalAudioInputExitLog(private val code: Int) : () -> String {
    override fun invoke(): String = "<= pttOn processLocalHardwareIntentAudioInput $code"
}
