/*
 * Returns a fixed constant string each time it is invoked.
 */
package app.channels.ui

object CustomizeDeviceName : Function0<Any> {
    override fun invoke(): Any = "customizeHyteraDevice"
}
