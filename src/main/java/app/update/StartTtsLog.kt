/*
 * Supplies the fixed log text marking the TTS start step.
 */
package app.update

object StartTtsLog : () -> String {
    override fun invoke() = "startTts"
}
