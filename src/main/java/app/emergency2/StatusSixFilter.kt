/*
 * Predicate that is true only for status code 6.
 */
package app.emergency2

internal object StatusSixFilter : (Int) -> Boolean {
    override fun invoke(it: Int): Boolean = it == 6
}
