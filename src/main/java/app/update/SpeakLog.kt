/*
 * Supplies the fixed log text marking the speak step.
 */
package app.update

object SpeakLog : () -> String {
    override fun invoke() = "speak"
}
