/*
 * Builds a lazy verbose message with the number of rows deleted.
 */
package app.shortcut.sync

class RemoveAllLog(
    private val count: Int)
    : () -> String
{
    override fun invoke(): String =
        "removeAllForCurrentUser: items deleted=$count"
}
