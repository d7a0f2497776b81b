package alert

/**
 * The change events the preset shortcut store emits: the same CREATE / UPDATE / DELETE kinds as the
 * status message shortcut store's.
 */
typealias AlertChange = app.shortcuts2.ShortcutChange
