/*
 * A log message supplier that always yields the fixed text stop.
 */
package app.profile

object StopLog : () -> Any {

    override fun invoke(): Any = "stop"
}
