package app.shortcut.sync

import com.norvivex.flex.features.my_norvivex.domain.model.ActionShortcut
import io.reactivex.Observable

/**
 * Holds action shortcuts and their enabled state and position; start and clear bound its lifetime.
 */
interface ShortcutStore {
    fun start()

    fun observeShortcuts(): Observable<List<ActionShortcut>>

    fun observeDrawerShortcuts(): Observable<List<ActionShortcut>>

    fun setShortcutEnabled(s: Boolean, shortcut: ActionShortcut)

    fun setPosition(position: Int, shortcut: ActionShortcut)

    fun clear()
}
