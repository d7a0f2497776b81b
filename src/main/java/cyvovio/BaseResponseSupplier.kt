/*
 * Returns the gateway's cancelAll stream only while repository.activeTour is set; otherwise it
 * returns an Observable that fails with a bare Exception.
 */
package cyvovio

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import app.connection.gateway.ConnectionGatewayDelegate
import io.reactivex.Observable

class BaseResponseSupplier(@JvmField val repository: WelsaFenRepository) :
    (ConnectionGatewayDelegate) -> Observable<BaseResponse> {
    override fun invoke(manager: ConnectionGatewayDelegate): Observable<BaseResponse> =
        if (repository.activeTour != null) manager.cancelAll()
            ?: Observable.error(Exception()) else
            Observable.error(Exception())
}
