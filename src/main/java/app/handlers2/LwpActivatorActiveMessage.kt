/*
 * Supplies the fixed text logged when an update response reports success.
 */
package app.handlers2

object LwpActivatorActiveMessage : () -> String {
    override fun invoke(): String = "updateActiveState: lwpActivator.isActive lwpState -> 1"
}
