/*
 * Given a logged-in REST user, builds RestParameters from the user, url and username, then sets up
 * three lifecycle-bound subscriptions, each handed to owner.setDisposer. The first takes the first
 * service from the owner's service connection and passes it through the forwarder and dispatcher
 * mappers. The second runs ConnectServiceAction for every service on serviceSubject. The third
 * watches connectedSubject and calls ReconnectAction when the state is down. connectOrReconnect
 * swaps a service's gateway for a fresh GatewayImpl.
 */
package app.connection

import app.analytics.Logger2
import app.gateway.GatewayImpl
import app.util.TrafficRecorder
import com.norvivex.connectiongateway.GatewayService
import com.norvivex.connectiongateway.retrofit.common.dto.BaseRestUser
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

internal class LoginConnectAction(
    private val url: String,
    private val username: String,
    private val owner: GatewayConnectorImpl,
) : kotlin.jvm.functions.Function1<BaseRestUser, Unit> {

    override fun invoke(user: BaseRestUser) {
        val restParameters = RestParameters(
            user,
            url,
            username,
        )

        // With no serviceConnection or no serviceStream, the chain falls back to
        // Observable.empty(), so this pipeline completes without forwarding anything.
        val serviceObservable: Observable<GatewayService> =
            owner.serviceConnection?.serviceStream?.firstElement()?.toObservable() ?: Observable.empty()

        serviceObservable
            .compose(owner.bindToLifecycle())
            .doOnNext { GatewayServiceForwarder(owner)(it) }
            .flatMap { ServiceDispatcherMapper(it) }
            .doOnNext { ConnectionForwarder(owner)(it!!) }
            .subscribe({ NoOpConnectionConsumer(it!!) }, { ServiceErrorLogger(it) })
            .let { disposable -> owner.setDisposer(disposable) }

        owner.serviceSubject
            .compose(owner.bindToLifecycle())
            .doFinally(com.norvivex.flex.app.main.view.ActionRunnable(owner, 3))
            .subscribe { ConnectServiceAction(owner, restParameters)(it) }
            .let { disposable -> owner.setDisposer(disposable) }

        // throttleLast passes only the latest value of each 100-second window, and the filter
        // drops true. Example: true, false, true within one window emits true, so no reconnect
        // happens.
        owner.connectedSubject
            .compose(owner.bindToLifecycle())
            .throttleLast(100, TimeUnit.SECONDS)
            .filter { IsNotConnectedMapper(it) }
            .subscribe { ReconnectAction(owner, restParameters)(it) }
            .let { disposable -> owner.setDisposer(disposable) }
    }

    companion object {
        fun connectOrReconnect(
            parameters: RestParameters,
            owner: GatewayConnectorImpl,
            service: GatewayService,
        ) {
            val trafficRecorder: TrafficRecorder = owner.serviceManagers.dispatcher

            Logger2.debug(service.tag, "connectOrReconnect CHECK_CONN")

            // The current gateway, if any, is stopped before its replacement is emitted on
            // listeners.
            service.listeners.value?.stop()
            service.listeners.onNext(
                GatewayImpl(
                    parameters,
                    trafficRecorder
                )
            )
        }
    }
}
