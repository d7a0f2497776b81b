/*
 * Supplier that always returns the fixed label "listenUpdateMessages" when invoked.
 */
package app.messagelist

internal object ListenUpdatesLabel : () -> String {
    override fun invoke(): String = "listenUpdateMessages"
}
