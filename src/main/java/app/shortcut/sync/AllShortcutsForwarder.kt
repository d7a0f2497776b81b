/*
 * Pushes each received shortcut list into a BehaviorSubject, whose subscribers, including late
 * ones, then get the latest list.
 */
package app.shortcut.sync

import io.reactivex.subjects.BehaviorSubject
import app.ranking.SortableEntry

class AllShortcutsForwarder(
    private val allShortcuts: BehaviorSubject<List<SortableEntry>>)
    : (List<SortableEntry>) -> Unit
{
    override fun invoke(shortcuts: List<SortableEntry>)
    {
        allShortcuts.onNext(shortcuts)
    }
}
