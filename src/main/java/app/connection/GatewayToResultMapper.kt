package app.connection

import app.gateway.Gateway

/**
 * Maps a gateway to its file store's connection state stream.
 */
internal object GatewayToResultMapper : kotlin.jvm.functions.Function1<Gateway, Any> {
    override fun invoke(gw: Gateway): Any {
        return gw.fileStore.observeConnectionState()
    }
}
