package shortcutlist

import shortcut.PresetShortcut
import shortcut.preset.CommunicationPresetShortcutPresenter

/**
 * Turns stored communication presets into the tiles the shortcut lists show; a saved preset is on
 * the grid until it is deleted.
 */
class PresetShortcutPolicy {
    fun create(shortcut: PresetShortcut) = CommunicationPresetShortcutPresenter(shortcut).also { it.visible = true }
}
