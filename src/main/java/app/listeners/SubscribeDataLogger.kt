package app.listeners

import unnamed.LogBuilder

/**
 * Builds the subscribeToData log message from the emitted state only when invoked.
 */
internal class SubscribeDataLogger(private val state: PinListState) : () -> String {
    override fun invoke(): String {
        return LogBuilder.of("subscribeToData: ").append(state).toString()
    }
}
