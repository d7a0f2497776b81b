package app.shortcut.sync

import shortcuts.Shortcut

/**
 * Drops the empty list sent on reset before it reaches the drawer merge.
 */
object NonEmptyListFilter : (List<Shortcut>) -> Boolean
{
    override fun invoke(shortcuts: List<Shortcut>) =
        shortcuts.isNotEmpty()
}
