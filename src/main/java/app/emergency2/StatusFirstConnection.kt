package app.emergency2

import app.connection.ConnectionActions
import app.handlers2.LwpManager
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * The first lone-worker manager of a client (EmergencyManager2 and the PTT accessories' keep-alive
 * key, which pass it to switchMap as the Rx function).
 */
object StatusFirstConnection : (ConnectionActions) -> Observable<LwpManager>, Function<ConnectionActions, Observable<LwpManager>> {
        override fun invoke(it: ConnectionActions): Observable<LwpManager> = it.observeConnection().take(1L)

        override fun apply(it: ConnectionActions): Observable<LwpManager> = invoke(it)
}
