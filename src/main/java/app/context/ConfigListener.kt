package app.context

import com.norvivex.connectiongateway.retrofit.sse.dto.Event

/**
 * What every feature screen states about itself: its id, and the server events it listens to
 * (null or empty for none). FeatureManager posts the events when the feature is enabled.
 */
interface ConfigListener {
    val id: FeatureId

    fun getEvents(): Collection<Event>?
}
