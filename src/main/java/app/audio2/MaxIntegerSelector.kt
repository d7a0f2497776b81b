/*
 * Returns the largest integer in a list, for example 7 for [3, 7, -2].
 */
package app.audio2

internal object MaxIntegerSelector : (List<Int>) -> Int {
    /**
     * An empty list gives 0, so 0 cannot be told apart from a real maximum of 0.
     */
    override fun invoke(list: List<Int>): Int =
        list.maxOrNull() ?: 0
}
