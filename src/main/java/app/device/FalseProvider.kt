/*
 * Boolean supplier that returns false on every call, never true.
 */
package app.device

object FalseProvider : () -> Boolean {
    override fun invoke(): Boolean = false
}
