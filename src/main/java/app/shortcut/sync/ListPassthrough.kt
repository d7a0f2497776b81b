package app.shortcut.sync

import app.ranking.SortableEntry

/**
 * Identity function, used to flatten a list of shortcuts into single emissions.
 */
internal object ListPassthrough : (List<SortableEntry>) -> List<SortableEntry> {
    override fun invoke(list: List<SortableEntry>): List<SortableEntry> = list
}
