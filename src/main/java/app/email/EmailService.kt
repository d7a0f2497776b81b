package app.email

import app.network.ImeiHeaderInterceptor
import app.token.TokenManager
import app.util.RequestSource
import app.util.TrafficInterceptor
import app.util.TrafficRecorder2
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import download.JsonMapperFactory
import io.reactivex.Observable
import unnamed.ApiClientFactory

/**
 * Service to manage email related processes.
 *
 * @param tokenStore auth token store.
 * @param restParameters REST parameters.
 * @param trafficRecorder traffic recorder.
 */
class EmailService(private val tokenStore: TokenManager,
                   restParameters: RestParameters,
                   trafficRecorder: TrafficRecorder2) : EmailSender {

    /**
     * Built once per service; the cast is nullable, so api may be null and SendEmailMapper then
     * fails.
     */
    internal val api: EmailApi? = ApiClientFactory(
            restParameters.serverUrl,
            EmailApi::class.java,
            JsonMapperFactory(),
            Triple(30L, 30L, 30L)
    ).apply {
        // Every request carries the device IMEI header and is recorded as email-service traffic.
        imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        trafficInterceptor = TrafficInterceptor(RequestSource.SOURCE_SERVICE_EMAIL, trafficRecorder)
    }.createService()

    override fun sendEmail(toEmailAddress: String, subject: String, message: String): Observable<BaseResponse> {
        // The mapper runs only once tokenStore supplies a token, so the request is always sent
        // with the current token.
        return tokenStore.withToken(SendEmailMapper(this, toEmailAddress, subject, message))
    }
}
