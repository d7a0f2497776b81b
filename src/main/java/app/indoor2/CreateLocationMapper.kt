/*
 * Given a token, posts a create request for location locationId and returns the server's raw
 * response stream.
 */
package app.indoor2

import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocationRequest
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocationResponse
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Создание локации
 */
class CreateLocationMapper(
    @JvmField val locationId: Int,
    @JvmField val owner: IndoorRepositoryImpl
) : Function<String, Observable<InLocationResponse>> {

    /**
     * Sent as the location's name; no separate type field exists in the request.
     */
    @JvmField
    val type = "fixed_beacons_location"

    /**
     * Takes the token. The raw response is returned, and the caller judges whether it succeeded.
     */
    override fun apply(token: String): Observable<InLocationResponse> {
        val location = InLocations.Location(
            serverId = locationId,
            name = type
        )
        // api must be non-null, or !! throws NullPointerException before any request.
        return owner.api!!.createLocation(token, InLocationRequest(location))
    }
}
