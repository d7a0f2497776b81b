/*
 * Builds a lazy debug message giving one shortcut's group id, visibility and rank.
 */
package app.shortcut.sync

import app.ranking.SortableEntry

class AddOrUpdateLog(
    private val shortcut: SortableEntry)
    : () -> String
{
    override fun invoke(): String =
        "addOrUpdate res=${shortcut.groupId} short=${shortcut.visible} pos=${shortcut.rank}"
}
