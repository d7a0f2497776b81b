/*
 * Pushes each merged list into the selected-shortcuts BehaviorSubject, whose current value
 * setShortcutEnabled reads to choose a rank.
 */
package app.shortcut.sync

import io.reactivex.subjects.BehaviorSubject
import app.ranking.SortableEntry

class SelectedShortcutsForwarder(
    private val selectedShortcuts: BehaviorSubject<List<SortableEntry>>)
    : (List<SortableEntry>) -> Unit
{
    override fun invoke(shortcuts: List<SortableEntry>)
    {
        selectedShortcuts.onNext(shortcuts)
    }
}
