package app.shortcut.sync

import io.reactivex.Observable
import app.ranking.SortableEntry

/**
 * SortableEntry state saved per user and keyed by group id.
 */
interface ShortcutStore2
{
    fun observeChanges(): Observable<SortableEntry>

    fun removeAllForCurrentUser()

    fun addOrUpdate(shortcut: SortableEntry)

    fun applyStoredState(
        shortcutId: Int,
        shortcut: SortableEntry): SortableEntry
}
