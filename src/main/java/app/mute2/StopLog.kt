/*
 * Supplies the lazily built log message for stopping mute handling.
 */
package app.mute2

internal object StopLog : () -> String {
    override fun invoke() = "stop"
}
