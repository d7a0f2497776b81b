/*
 * Returns the fixed message logged when the toggleAudioInput intent select dialog starts.
 */
package app.diagnostics

internal object ToggleAudioSelectLog : () -> String {
    override fun invoke(): String = "toggleAudioInput select intent dialog started"
}
