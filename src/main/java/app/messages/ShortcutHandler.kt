package app.messages

/**
 * Row mapper handed to ShortcutRepository by Koin; the repository maps StatusMessageShortcut rows to
 * entities itself, so nothing is called on it.
 */
class ShortcutHandler
