/*
 * Returns the constant log text "stop" each time it is invoked.
 */
package app.location2

object StopMessage : () -> String {
    override fun invoke(): String = "stop"
}
