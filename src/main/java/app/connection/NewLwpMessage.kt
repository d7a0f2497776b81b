/*
 * Supplier of a constant log message for connectInner with a new lwp.
 */
package app.connection

internal object NewLwpMessage : () -> String {
    override fun invoke(): String {
        return "connectInner new lwp"
    }
}
