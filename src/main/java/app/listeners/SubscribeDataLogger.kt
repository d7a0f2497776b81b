/*
 * Builds a log message that appends the given PinListState's string form.
 */
package app.listeners

internal class SubscribeDataLogger(private val state: PinListState) : () -> String {
    override fun invoke(): String {
        return StringBuilder("subscribeToData: ").append(state).toString()
    }
}
