/*
 * Reports the current position for the given welsaFenId through the gateway. The location is read
 * from the repository's provider at call time, and null coordinates are sent when it returns none.
 */
package cyvovio

import app.connection.gateway.ConnectionGatewayDelegate
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import io.reactivex.Observable

class LocationTourLoader(private val locationSource: WelsaFenRepository,
                         private val welsaFenId: Int) : (ConnectionGatewayDelegate) -> Observable<BaseResponse> {

    override fun invoke(manager: ConnectionGatewayDelegate): Observable<BaseResponse> {
        val location = locationSource.locationProvider()
        return manager.reportPosition(welsaFenId, location?.latitude, location?.longitude)
    }
}
