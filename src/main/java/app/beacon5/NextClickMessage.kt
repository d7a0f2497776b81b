/*
 * A lazily evaluated log message for the click that moves to the next beacon.
 */
package app.beacon5

object NextClickMessage : () -> String {
    override fun invoke(): String = "onNextClick"
}
