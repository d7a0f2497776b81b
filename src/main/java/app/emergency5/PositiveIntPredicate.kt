/*
 * Returns true for zero and any larger Int and false for negatives: -1 gives false, 0 gives true.
 */
package app.emergency5

internal class PositiveIntPredicate : (Int) -> Boolean {
    override fun invoke(value: Int): Boolean = value > -1

    companion object { val instance = PositiveIntPredicate() }
}
