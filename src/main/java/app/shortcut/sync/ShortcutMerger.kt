package app.shortcut.sync

import shortcuts.Shortcut
import app.ranking.ValueComparator

/**
 * Joins the three lists in argument order, keeps those that pass the predicate, then sorts them
 * with ValueComparator.
 */
class ShortcutMerger(private val predicate: (Shortcut) -> Boolean)
    : (List<Shortcut>, List<Shortcut>, List<Shortcut>) -> List<Shortcut>
{
    private val comparator = ValueComparator

    override fun invoke(
        fromFeatures: List<Shortcut>,
        individual: List<Shortcut>,
        statusMessage: List<Shortcut>): List<Shortcut>
    {
        val merged = mutableListOf<Shortcut>()
        merged.addAll(fromFeatures)
        merged.addAll(individual)
        merged.addAll(statusMessage)

        // Sorting comes after filtering, so the predicate sees items in merge order.
        return merged
            .filter(predicate)
            .sortedWith(comparator)
    }
}
