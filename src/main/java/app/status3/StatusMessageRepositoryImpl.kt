/*
 * Fetches status messages from the server through a Retrofit client that each instance builds
 * once. The client targets the configured server URL, adds an IMEI header and records traffic
 * under the status message source. getAll gives the token manager a mapper from a String token to
 * the message stream, built from this repository. The extractor turns a list response into its
 * list of messages.
 */
package app.status3

import download.JsonMapperFactory
import app.network.ImeiHeaderInterceptor
import app.token.TokenManager
import app.util.TrafficInterceptor
import app.util.TrafficRecorder2
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageDto
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageListResponseDto
import unnamed.ApiClientFactory
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import app.adapter.TokenMapper
import app.util.RequestSource

class StatusMessageRepositoryImpl(
    private val tokenStore: TokenManager,
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder2
) : StatusMessageRepository {

    internal val api: StatusMessageApi = ApiClientFactory(
        restParameters.serverUrl,
        StatusMessageApi::class.java,
        JsonMapperFactory(),
        timeouts = Triple(30L, 20L, 20L),
        strict = true
    ).apply {
        imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        trafficInterceptor = TrafficInterceptor(RequestSource.SOURCE_SERVICE_STATUS_MESSAGE, trafficRecorder)
    }.createService()!!

    @Suppress("UNCHECKED_CAST")
    override fun getAll(): Observable<List<StatusMessageDto>> =
        tokenStore.withToken(TokenMapper(this, 1) as Function<String, ObservableSource<List<StatusMessageDto>>>)

    internal object StatusMessageExtractor: (StatusMessageListResponseDto)-> List<StatusMessageDto>{
        override fun invoke(response: StatusMessageListResponseDto): List<StatusMessageDto>
        {
            return response.statusMessages
        }
    }
}
