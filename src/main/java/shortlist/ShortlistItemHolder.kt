package shortlist

import app.ranking.SortableEntry
import app.shortcut.sync.ShortcutStore
import io.reactivex.Observable

/**
 * Wraps one ShortcutStore entry for use by shortlist items.
 */
class ShortlistItemHolder(val item: ShortcutStore) {
    /**
     * The shortcuts the user put on the grid (the selector lists all of them): the shortlisted feature
     * tiles with the communication preset and status message tiles, in their stored order.
     */
    fun observeItems(): Observable<List<SortableEntry>> = item.observeDrawerShortcuts()

    /** Stores [position] as the rank of [entry]. */
    fun updatePosition(position: Int, entry: SortableEntry) = item.setPosition(position, entry)
}
