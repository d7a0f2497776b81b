package app.shortcut.sync

import app.ranking.SortableEntry
import io.reactivex.Observable

/**
 * Holds action shortcuts and their enabled state and position; start and clear bound its lifetime.
 */
interface ShortcutStore {
    fun start()

    fun observeShortcuts(): Observable<List<SortableEntry>>

    fun observeDrawerShortcuts(): Observable<List<SortableEntry>>

    fun setShortcutEnabled(s: Boolean, shortcut: SortableEntry)

    fun setPosition(position: Int, shortcut: SortableEntry)

    fun clear()
}
