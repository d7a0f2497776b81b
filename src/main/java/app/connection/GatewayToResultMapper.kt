package app.connection

import app.gateway.Gateway

/**
 * Maps a gateway to its event stream's connection state (EventRepository emits it as observeStatusMessageCounts).
 */
internal object GatewayToResultMapper : kotlin.jvm.functions.Function1<Gateway, Any> {
    override fun invoke(gw: Gateway): Any {
        return gw.fileStore.observeStatusMessageCounts()
    }
}
