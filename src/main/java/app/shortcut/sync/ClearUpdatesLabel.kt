/*
 * Supplies the fixed log message "clearUpdates" as a lazily invoked function.
 */
package app.shortcut.sync

object ClearUpdatesLabel : () -> String
{
    override fun toString() = "clearUpdates"
    override fun invoke() = toString()
}
