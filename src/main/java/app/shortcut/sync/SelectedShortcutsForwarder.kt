package app.shortcut.sync

import io.reactivex.rxjava3.subjects.BehaviorSubject
import shortcuts.Shortcut

/**
 * Publishes the merged, filtered and sorted drawer list to observers.
 */
class SelectedShortcutsForwarder(
    private val selectedShortcuts: BehaviorSubject<List<Shortcut>>)
    : (List<Shortcut>) -> Unit
{
    override fun invoke(shortcuts: List<Shortcut>)
    {
        selectedShortcuts.onNext(shortcuts)
    }
}
