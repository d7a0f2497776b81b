package app.fileio

import java.util.concurrent.TimeUnit
import io.reactivex.Observable

/**
 * When online, waits for message timestamps. If none arrives within 1000 ms, the state becomes
 * ONLINE. Offline always gives CONNECTING.
 */
class ConnectionStateSwitch(val synchronization: ConnectionSyncHandler) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val online = o as Boolean

        val obs: Observable<Any>
        if (online) {
            // onErrorReturnItem turns the timeout error into -1 instead of ending the stream.
            val synchronised = synchronization.getMessageTimes().timeout(
                1000,
                TimeUnit.MILLISECONDS
            ).onErrorReturnItem(-1L)
            obs = synchronised.map(MappingFunction(TimeoutToState, 0))
        } else {
            obs = Observable.just(ConnectionStatus.CONNECTING)
        }
        return obs
    }
}
