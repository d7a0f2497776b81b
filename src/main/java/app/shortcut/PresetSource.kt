package app.shortcut

/**
 * Shortcut entity factory handed to ShortcutRepository and ShortcutViewModel by Koin; neither
 * calls it, both build their entities themselves.
 */
class PresetSource
