/*
 * Supplies the fixed "init" text that StatusViewModel hands to its debug logger on creation.
 */
package app.status2

object InitMessageSupplier : () -> String {
    override fun invoke(): String {
        return "init"
    }
}
