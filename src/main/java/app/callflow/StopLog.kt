/*
 * A log text supplier that returns fixed text for the stop event.
 */
package app.callflow

object StopLog : () -> Any {
    override fun invoke(): Any = "OC EventStop"
}
