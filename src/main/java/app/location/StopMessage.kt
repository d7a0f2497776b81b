/*
 * Supplies the constant log text "stop" when invoked.
 */
package app.location

internal object StopMessage : () -> String {
    override fun invoke(): String {
        return "stop"
    }
}
