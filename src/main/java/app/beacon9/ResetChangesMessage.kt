/*
 * Supplies the fixed log text written when changes are reset.
 */
package app.beacon9

object ResetChangesMessage : () -> Any {
    override fun invoke(): Any {
        return "resetChanges"
    }
}
