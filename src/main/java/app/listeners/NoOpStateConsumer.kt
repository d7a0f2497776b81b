/*
 * Accepts a PinListState and does nothing with it, as a function.
 */
package app.listeners

internal object NoOpStateConsumer : (PinListState) -> Unit {
    override fun invoke(state: PinListState) {
    }
}
