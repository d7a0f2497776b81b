/*
 * Supplies the fixed log text written when the action set is rebuilt.
 */
package app.beacon9

object UpdateActionsMessage : () -> Any {
    override fun invoke(): Any {
        return "updateAvailableActions"
    }
}
