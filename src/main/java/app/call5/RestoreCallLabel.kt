/*
 * Supplies the fixed log text for the SS RestoreCall event.
 */
package app.call5

internal object RestoreCallLabel : () -> Any? {
   override fun invoke(): Any = "SS EventRestoreCall"
}
