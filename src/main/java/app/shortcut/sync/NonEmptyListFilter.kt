/*
 * Accepts only non-empty shortcut lists, so empty emissions are dropped downstream.
 */
package app.shortcut.sync

import app.ranking.SortableEntry

object NonEmptyListFilter : (List<SortableEntry>) -> Boolean
{
    override fun invoke(shortcuts: List<SortableEntry>) =
        shortcuts.isNotEmpty()
}
