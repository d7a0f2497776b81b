/*
 * Returns one constant label string each time it is invoked.
 */
package app.covert.ui

object RemoveHyteraKeyListenerLabel : Function0<String> {
    override fun invoke(): String = "removeHyteraDeviceKeyListener"
}
