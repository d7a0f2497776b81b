/*
 * Keeps a shortcut only when it is both active and visible.
 */
package app.shortcut.sync

import app.ranking.SortableEntry

object ShortlistedFilter : (SortableEntry) -> Boolean
{
    override fun invoke(shortcut: SortableEntry) =
        shortcut.active && shortcut.visible
}
