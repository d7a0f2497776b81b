package unnamed

import app.evrafen.EvraFenState

//  Selection handler that does nothing
object NoOpSelectionHandler : (EvraFenState) -> Unit {
    /**
     * Ignores every state. Use it where a state consumer is required but no UI reacts.
     */
    override fun invoke(state: EvraFenState) {
        // no-op
    }
}
