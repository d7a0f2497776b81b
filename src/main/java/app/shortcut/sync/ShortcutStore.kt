package app.shortcut.sync

import com.norvivex.flex.features.my_norvivex.domain.model.ActionShortcut
import cq.l_2

/**
 * Holds action shortcuts and their enabled state and position; start and clear bound its lifetime.
 */
interface ShortcutStore {
    fun start()

    fun observeShortcuts(): l_2<List<ActionShortcut>>

    fun observeDrawerShortcuts(): l_2<List<ActionShortcut>>

    fun setShortcutEnabled(s: Boolean, shortcut: ActionShortcut)

    fun setPosition(position: Int, shortcut: ActionShortcut)

    fun clear()
}
