package app.model2

/** A status message the user picks for a shortcut, as the status message picker names it (= [ShortcutTarget]). */
typealias StatusMessage = ShortcutTarget
