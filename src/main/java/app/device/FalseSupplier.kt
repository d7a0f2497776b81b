/*
 * Always-false Boolean supplier, usable wherever a () -> Boolean is expected.
 */
package app.device

object FalseSupplier : () -> Boolean {
    override fun invoke(): Boolean = false
}
