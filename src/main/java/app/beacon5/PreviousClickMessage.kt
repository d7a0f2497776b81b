/*
 * A lazily evaluated log message for the click that moves to the previous beacon.
 */
package app.beacon5

object PreviousClickMessage : () -> String {
    override fun invoke(): String = "onPreviousClick"
}
