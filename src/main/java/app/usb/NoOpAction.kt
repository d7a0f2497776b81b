/*
 * An action that does nothing, for places that need a plain action.
 */
package app.usb

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // no op
    }
}
