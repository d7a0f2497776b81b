package app.shortcut.sync

import shortcuts.Shortcut

/**
 * Only shortcuts that are both active and shown go to the drawer.
 */
object ShortlistedFilter : (Shortcut) -> Boolean
{
    override fun invoke(shortcut: Shortcut) =
        shortcut.active && shortcut.visible
}
