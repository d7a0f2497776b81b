/*
 * Singleton function object returning the same fixed name string on every call.
 */
package app.chat4

public object UnsubscribeName : () -> String {
    override fun invoke(): String =
        "unsubscribeFromUpdates"
}
