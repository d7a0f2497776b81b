/*
 * Calls reportLocation on the gateway delegate with the stored welsaFenId and the latest location,
 * and returns the delegate's response stream for chaining.
 */
package cyvovio

import app.connection.gateway.ConnectionGatewayDelegate
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import io.reactivex.Observable

/**
 * Lambda transform for reportLocation on ConnectionGatewayDelegate.
 */
internal class LocationManagerSelector(
    private val manager: WelsaFenRepository,
    private val welsaFenId: Int,
) : Function1<ConnectionGatewayDelegate, Observable<BaseResponse>> {
    override fun invoke(p1: ConnectionGatewayDelegate): Observable<BaseResponse> {
        // The provider may return null; then both latitude and longitude are passed as null.
        val location = manager.locationProvider()
        return p1.reportLocation(
            welsaFenId,
            location?.latitude,
            location?.longitude,
        )
    }
}
