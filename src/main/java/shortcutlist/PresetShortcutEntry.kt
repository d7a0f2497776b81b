package shortcutlist

import app.ranking.SortableEntry
import shortcut.PresetShortcut

/**
 * A communication preset shortcut as the shortcut lists and tiles show it: the stored preset,
 * ranked by its stored position.
 */
class PresetShortcutEntry(val shortcut: PresetShortcut) : SortableEntry()
