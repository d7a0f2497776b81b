package app.shortcut.sync

import shortcuts.Shortcut

/**
 * Log text is built only when the message is taken.
 */
class AddOrUpdateLog(
    private val shortcut: Shortcut)
    : () -> String
{
    override fun invoke(): String =
        "addOrUpdate res=${shortcut.groupId} short=${shortcut.visible} pos=${shortcut.position}"
}
