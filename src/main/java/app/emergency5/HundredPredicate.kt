/*
 * Tests whether an Int is exactly 100; 99 and 101 both give false.
 */
package app.emergency5

internal class HundredPredicate : (Int) -> Boolean {
    override fun invoke(value: Int): Boolean = value == 100

    companion object { val instance = HundredPredicate() }
}
