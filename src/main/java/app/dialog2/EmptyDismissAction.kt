/*
 * A shared callback that does nothing, and MessageDialog2's default onDismiss.
 */
package app.dialog2

object EmptyDismissAction : () -> Unit {
    override fun invoke() = Unit
}
