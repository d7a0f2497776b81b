package shortlist

import app.ranking.SortableEntry
import app.shortcut.sync.ShortcutStore
import io.reactivex.Observable

/**
 * Wraps one ShortcutStore entry for use by shortlist items.
 */
class ShortlistItemHolder(val item: ShortcutStore) {
    /** The shortcuts in their stored order. */
    fun observeItems(): Observable<List<SortableEntry>> = item.observeShortcuts()

    /** Stores [position] as the rank of [entry]. */
    fun updatePosition(position: Int, entry: SortableEntry) = item.setPosition(position, entry)
}
