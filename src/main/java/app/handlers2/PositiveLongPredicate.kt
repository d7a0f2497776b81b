/*
 * Passes only strictly positive values, so zero and negative numbers both fail.
 */
package app.handlers2

object PositiveLongPredicate : (Long) -> Boolean {
    override fun invoke(it: Long): Boolean = it > 0L
}
