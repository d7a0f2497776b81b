/*
 * Predicate that is true for status codes 0, 6 and 7 and false for every other code.
 */
package app.emergency2

internal object TerminalStatusFilter : (Int) -> Boolean {
    override fun invoke(it: Int): Boolean =
        it == 6 || it == 7 || it == 0
}
