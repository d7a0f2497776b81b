/*
 * Supplies the fixed text logged after an update response reports failure.
 */
package app.handlers2

object InactiveMessage : () -> String {
    override fun invoke(): String = "updateActiveState: onChangeConnectionStatus LwpManager INACTIVE"
}
