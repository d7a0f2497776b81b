/*
 * Builds a resume request for one tour from the repository's user key, an optional location and
 * the tour id. It then posts the request with the token that comes in as the function's input, and
 * returns the server's BaseResponse stream.
 */
package app.pelletia

import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenGPS
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaResumeRequest
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * The resume tour function
 */
class ResumeTourFunction(
    private val latitude: Double?,
    private val longitude: Double?,
    private val repository: WelsaFenRepository,
    private val tourId: Int
) : Function<String, Observable<BaseResponse>> {

    /**
     * Resume guard tours in server
     */
    override fun apply(token: String): Observable<BaseResponse> {
        // Both coordinates are needed; latitude 52.1 with longitude null sends the undefined GPS
        // value instead.
        val location = if (latitude != null && longitude != null)
            WelsaFenGPS(latitude, longitude) else WelsaFenGPS.undefined()

        val startRequest = PelleTiaResumeRequest(
            repository.userKey,
            location,
            tourId
        )

        // Throws when the repository has no service.
        return repository.service!!.resumeWelsaFen(token, startRequest)
    }
}
