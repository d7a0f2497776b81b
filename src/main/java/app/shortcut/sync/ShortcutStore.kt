/*
 * Contract for a shortcut store: start it, observe all or drawer shortcuts, enable, reposition and
 * clear them. observe and update are default aliases that only forward to observeShortcuts and
 * setShortcutEnabled.
 */
package app.shortcut.sync

import app.ranking.SortableEntry
import io.reactivex.Observable

interface ShortcutStore {
    fun start()

    fun observeShortcuts(): Observable<List<SortableEntry>>

    fun observeDrawerShortcuts(): Observable<List<SortableEntry>>

    /** The shortcuts selector's name for [observeShortcuts]. */
    fun observe(): Observable<List<SortableEntry>> = observeShortcuts()

    fun setShortcutEnabled(enabled: Boolean, shortcut: SortableEntry)

    /** The shortcuts selector's name for [setShortcutEnabled]. */
    fun update(visibility: Boolean, entry: SortableEntry) = setShortcutEnabled(visibility, entry)

    fun setPosition(position: Int, shortcut: SortableEntry)

    fun clear()
}
