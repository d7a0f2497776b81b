/*
 * Returns one constant label string every time it is invoked.
 */
package app.covert.ui

object AddHyteraKeyListenerLabel : Function0<String> {
    override fun invoke(): String = "addHyteraDeviceKeyListener"
}
