package app.shortcuts2

/**
 * What happened to a status message shortcut row; every change makes observers query the rows again.
 */
enum class ShortcutChange {
    CREATE,
    UPDATE,
    DELETE,
}
