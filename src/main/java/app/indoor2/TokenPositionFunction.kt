package app.indoor2

import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionRequest
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import retrofit2.Response
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Token-bound step for one position request; without a position client the call fails with a
 * NullPointerException, which withToken ends as an empty stream, so the caller receives no request.
 */
internal class TokenPositionFunction(
    private val owner: IndoorPositionRepository,
    private val positionRequest: IndoorPositionRequest
) : Function<String, Observable<Response<IndoorPositionResponse>>> {

    override fun apply(token: String): Observable<Response<IndoorPositionResponse>> {
        val positionApi = owner.positionApi
        // The position request goes through positionApi, the client built without the wrap-error
        // header, and not through settingsApi.
        return positionApi!!.resolvePosition(token, positionRequest)
    }
}
