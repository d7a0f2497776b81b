package app.adapter

import app.dispatch2.GatewayRepository
import app.dispatch2.LoneWorkerApi

import com.norvivex.connectiongateway.retrofit.gateway.dto.ConnectedDispatchers
import io.reactivex.Observable

/**
 * The lone-worker API that app.adapter.LevelsFlatMapFunction's token branch asks ([GatewayRepository.lwpApi]).
 * GUESS: of the repository's single-token `withToken` lambdas, client.ping is already taken by
 * ResponseMapper/ResponseTransformer, so this is the getConnectedUsers one (initializeLwpSubscription).
 */
internal val GatewayRepository.stringSearch: LoneWorkerApi? get() = lwpApi

/** The signed-in dispatchers for the given Authorization token (= [LoneWorkerApi.getConnectedUsers]). */
internal fun LoneWorkerApi.search(auth: String): Observable<ConnectedDispatchers> = getConnectedUsers(auth)
