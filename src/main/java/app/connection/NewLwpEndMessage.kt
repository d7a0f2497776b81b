/*
 * Supplier of a constant log message for the end of connectInner.
 */
package app.connection

internal object NewLwpEndMessage : () -> String {
    override fun invoke(): String {
        return "connectInner new lwp end"
    }
}
