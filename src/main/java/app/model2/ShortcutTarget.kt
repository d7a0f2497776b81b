package app.model2

/**
 * A status message item the user can pick, in a list or as a shortcut; callers tell the kinds
 * apart by their type.
 */
interface ShortcutTarget
