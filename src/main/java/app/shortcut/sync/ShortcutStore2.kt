package app.shortcut.sync

import io.reactivex.rxjava3.core.Observable
import shortcuts.Shortcut

/**
 * Shortcut state saved per user and keyed by group id.
 */
interface ShortcutStore2
{
    fun observeChanges(): Observable<Shortcut>

    fun removeAllForCurrentUser()

    fun addOrUpdate(shortcut: Shortcut)

    fun applyStoredState(
        shortcutId: Int,
        shortcut: Shortcut): Shortcut
}
