/*
 * Orders sortable entries by ascending rank, compared through compareValues.
 */
package config

import app.ranking.SortableEntry
import java.util.Comparator

class TileShortcutComparator : Comparator<SortableEntry> {

    override fun compare(a: SortableEntry, b: SortableEntry) = compareValues(a.rank, b.rank)
}
