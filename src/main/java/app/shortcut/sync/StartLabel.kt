/*
 * Supplies the fixed log message "start" as a lazily invoked function.
 */
package app.shortcut.sync

object StartLabel : () -> String
{
    override fun toString() = "start"
    override fun invoke() = toString()
}
