package app.errors

/**
 * Bound as a single in ShortcutDataModule; NullErrorLookup is the only kind, and nobody asks it
 * anything.
 */
interface ErrorLookup
