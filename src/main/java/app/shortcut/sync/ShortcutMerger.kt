/*
 * Concatenates three shortcut lists in order, keeps the entries the predicate accepts and sorts
 * them with ValueComparator. Because sortedWith is stable, entries the comparator ranks equal keep
 * their feature, then individual, then status-message order.
 */
package app.shortcut.sync

import app.ranking.SortableEntry
import app.ranking.ValueComparator

class ShortcutMerger(private val predicate: (SortableEntry) -> Boolean)
    : (List<SortableEntry>, List<SortableEntry>, List<SortableEntry>) -> List<SortableEntry>
{
    private val comparator = ValueComparator

    override fun invoke(
        fromFeatures: List<SortableEntry>,
        individual: List<SortableEntry>,
        statusMessage: List<SortableEntry>): List<SortableEntry>
    {
        val merged = mutableListOf<SortableEntry>()
        merged.addAll(fromFeatures)
        merged.addAll(individual)
        merged.addAll(statusMessage)

        return merged
            .filter(predicate)
            .sortedWith(comparator)
    }
}
