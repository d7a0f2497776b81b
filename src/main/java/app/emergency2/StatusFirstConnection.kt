package app.emergency2

import app.connection.ConnectionActions
import app.handlers2.LwpManager
import io.reactivex.Observable

/** The first lone-worker manager of a client (EmergencyManager2 and the PTT accessories' keep-alive key). */
object StatusFirstConnection : (ConnectionActions) -> Observable<LwpManager> {
        override fun invoke(it: ConnectionActions): Observable<LwpManager> = it.observeConnection().take(1L)
}
