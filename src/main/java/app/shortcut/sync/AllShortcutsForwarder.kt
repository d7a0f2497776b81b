package app.shortcut.sync

import io.reactivex.rxjava3.subjects.BehaviorSubject
import shortcuts.Shortcut

/**
 * Feeds store emissions into allShortcuts, which also drives the drawer merge.
 */
class AllShortcutsForwarder(
    private val allShortcuts: BehaviorSubject<List<Shortcut>>)
    : (List<Shortcut>) -> Unit
{
    override fun invoke(shortcuts: List<Shortcut>)
    {
        allShortcuts.onNext(shortcuts)
    }
}
