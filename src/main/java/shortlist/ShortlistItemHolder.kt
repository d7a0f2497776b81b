package shortlist

import app.shortcut.sync.ShortcutStore

/**
 * Wraps one ShortcutStore entry for use by shortlist items.
 */
class ShortlistItemHolder(val item: ShortcutStore)
