package shortcutlist

import shortcut.PresetShortcut

/**
 * Turns stored communication presets into the entries the shortcut lists show.
 */
class PresetShortcutPolicy {
    fun create(shortcut: PresetShortcut): PresetShortcutEntry = PresetShortcutEntry(shortcut)
}
