/*
 * Supplies the fixed log message "subscribeToUpdates" as a lazily invoked function.
 */
package app.shortcut.sync

object SubscribeLabel : () -> String
{
    override fun toString() = "subscribeToUpdates"
    override fun invoke() = toString()
}
