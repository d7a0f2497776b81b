/*
 * Supplies the constant "stop" label for lazily built log lines.
 */
package cyvovio

internal object StopLabel : Function0<String> {
    override fun invoke(): String = "stop"
}
