package app.features

import app.context.NavScreen
import app.sse.EventStore
import com.norvivex.connectiongateway.retrofit.sse.dto.Event

/**
 * Registers an enabled feature's server events with each connection's event store, tagged with
 * the feature.
 */
class FeatureEnabledEvent(private val feature: NavScreen, private val events: Collection<Event>) : (EventStore) -> Unit {
    override fun invoke(store: EventStore) = store.addEvents(feature, events)
}
