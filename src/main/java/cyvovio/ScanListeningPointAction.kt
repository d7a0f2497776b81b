/*
 * Builds the request that reports a listening-point scan through a connection gateway. Given a
 * manager, it reads the current location from the repository and fills a localized detail text
 * with the latitude and longitude, or uses a no-location text when the provider returns null. It
 * then copies the point with the shared message as its data and that text as its details, and
 * returns the Observable from setGuardMode built from the copied point.
 */
package cyvovio

import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint
import com.norvivex.flex.novatek.R
import app.connection.gateway.ConnectionGatewayDelegate
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import io.reactivex.Observable
import kotlin.jvm.internal.Ref

internal class ScanListeningPointAction(
    private val repository: WelsaFenRepository,
    private val point: WelsaFenListeningPoint,
    private val message: Ref.ObjectRef<String>,
) : (ConnectionGatewayDelegate) -> Observable<BaseResponse> {

    override fun invoke(manager: ConnectionGatewayDelegate): Observable<BaseResponse> {
        val location = repository.locationProvider()
        // Coordinates are turned into text with toString, so the string resource receives them as
        // plain decimal strings.
        val messageTemplate = if (location != null) {
            repository.context.getString(
                R.string.guard_tour_listening_point_scan_message,
                location.latitude.toString(),
                location.longitude.toString(),
            )
        } else {
            repository.context.getString(R.string.guard_tour_listening_point_scan_message_no_location)
        }

        // The message is read from the ObjectRef when the action runs, not when it is built, so a
        // value set after construction is the one sent.
        val updatedPoint = point.copy(
            data = message.element,
            dataDetails = messageTemplate,
        )

        return manager.setGuardMode(
            updatedPoint.patrolId,
            updatedPoint.pointId,
            updatedPoint.data,
            updatedPoint.dataDetails,
            updatedPoint.type,
        )
    }
}
