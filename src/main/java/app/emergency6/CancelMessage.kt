/*
 * Supplies the fixed log text "cancel" as a lazily invoked message function.
 */
package app.emergency6

internal object CancelMessage : () -> String {
    override fun invoke(): String = "cancel"
}
