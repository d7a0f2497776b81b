/*
 * Supplies the constant label string "resetChanges" whenever it is invoked.
 */
package app.beacon5

object ResetChangesLabel : () -> String { override fun invoke() = "resetChanges" }
