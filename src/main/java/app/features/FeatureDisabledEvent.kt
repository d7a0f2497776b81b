package app.features

import app.context.NavScreen
import app.sse.EventStore

/**
 * Drops a disabled feature's server events from each connection's event store.
 */
class FeatureDisabledEvent(private val feature: NavScreen) : (EventStore) -> Unit {
    override fun invoke(store: EventStore) = store.clearTag(feature)
}
