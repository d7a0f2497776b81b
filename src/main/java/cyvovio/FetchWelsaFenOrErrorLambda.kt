/*
 * Yields the manager's reset() stream only when the owner has an active tour and reset() returns
 * non-null; every other case gives a stream that fails at once with a bare Exception.
 */
package cyvovio

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import app.connection.gateway.ConnectionGatewayDelegate
import io.reactivex.Observable
import kotlin.jvm.internal.Lambda

internal class FetchWelsaFenOrErrorLambda(
    private val owner: WelsaFenRepository,
) : Lambda<Observable<BaseResponse>>(1), (ConnectionGatewayDelegate) -> Observable<BaseResponse> {

    override fun invoke(manager: ConnectionGatewayDelegate): Observable<BaseResponse> {
        // activeTour is read once into a local so the check works on a single value.
        val activeTour = owner.activeTour
        if (activeTour != null) {
            manager.reset()?.let { return it }
        }
        return Observable.error(Exception())
    }
}
