/*
 * Orders pin items by the position of their id in the pin order; ids missing from it sort last.
 */
package app.listeners

internal class PinItemOrderComparator<T>(
    private val pinOrder: List<Int>
) : Comparator<PinListItem> {
    override fun compare(a: PinListItem, b: PinListItem): Int {
        val indexA = pinOrder.indexOf(a.id).let { if (it >= 0) it else Int.MAX_VALUE }
        val indexB = pinOrder.indexOf(b.id).let { if (it >= 0) it else Int.MAX_VALUE }
        return compareValues(indexA, indexB)
    }
}
