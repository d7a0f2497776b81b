package app.shortcut.sync

import com.norvivex.flex.features.my_norvivex.domain.model.ActionShortcut

/**
 * Identity function, used to flatten a list of shortcuts into single emissions.
 */
internal object ListPassthrough : (List<ActionShortcut>) -> List<ActionShortcut> {
    override fun invoke(list: List<ActionShortcut>): List<ActionShortcut> = list
}
