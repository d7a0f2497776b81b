/*
 * Supplier of a constant log message for the start of connectInner.
 */
package app.connection

internal object NewLwpStartMessage : () -> String {
    override fun invoke(): String {
        return "connectInner new lwp start"
    }
}
