package app.connection

import io.reactivex.Observable
import app.gateway.Gateway

/**
 * Maps a gateway to its event stream's connection state (EventRepository emits it as observeStatusMessageCounts).
 */
internal object GatewayToResultMapper : kotlin.jvm.functions.Function1<Gateway, Observable<Int>> {
    override fun invoke(gw: Gateway): Observable<Int> {
        return gw.fileStore.observeStatusMessageCounts()
    }
}
