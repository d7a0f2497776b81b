package app.covert.ui

/**
 * Marks a dialog fragment that the dialog activity reuses in place when the same dialog is shown
 * again, instead of creating a new one.
 */
interface ReplaceableDialog
