/*
 * Supplies the constant message stop when invoked, as a lazy message.
 */
package app.receiver

internal object StopMessageSupplier : Function0<String> {
    override fun invoke(): String = "stop"
}
