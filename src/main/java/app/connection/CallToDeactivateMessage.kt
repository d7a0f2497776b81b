/*
 * Supplier of a constant log message: each invocation returns the same deactivation text.
 */
package app.connection

internal object CallToDeactivateMessage : () -> String {
    override fun invoke(): String {
        return "call to deactivate"
    }
}
