/*
 * Fetches workgroups from the server over a Retrofit client built once per instance. fetchTeams
 * asks TokenManager for a token and calls TeamsApi with it. It emits the workgroups of a
 * successful response, with null workgroups turned into an empty list.
 */
package teams.api

import app.network.ImeiHeaderInterceptor
import app.token.TokenManager
import app.util.TrafficInterceptor
import app.util.TrafficRecorder2
import app.workgroup.dto.WorkgroupDto
import app.workgroup.dto.WorkgroupResponseDto
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import download.JsonMapperFactory
import io.reactivex.Observable
import unnamed.ApiClientFactory
import app.util.RequestSource

class TeamsServiceImpl(
    val tokenStore: TokenManager,
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder2
) : TeamsService {

    val teamsApi: TeamsApi = ApiClientFactory(
        restParameters.serverUrl,
        TeamsApi::class.java,
        JsonMapperFactory(),
        Triple(30L, 20L, 20L),
        strict = true
    ).apply {
        // Both interceptors are assigned inside apply, so they are set before createService runs.
        // A null service from createService throws during construction.
        imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        trafficInterceptor = TrafficInterceptor(RequestSource.SOURCE_SERVICE_WORKGROUP, trafficRecorder)
    }.createService()!!

    /**
     * The token is supplied by the token manager; only the newest response counts, a failed one
     * becomes an error (ResponseErrorMapper).
     */
    override fun fetchTeams(): Observable<List<WorkgroupDto>> = tokenStore.withToken { token ->
        teamsApi.requestTeams(token).switchMap { response ->
            if (response.success) Observable.just(response.workgroups.orEmpty())
            else ResponseErrorMapper(response).map { emptyList<WorkgroupDto>() }
        }
    }

    companion object {
        /**
         * Always returns an error whose exception has a null message. It emits no item, so the map
         * to an empty list in fetchTeams never runs.
         */
        object ResponseErrorMapper : (WorkgroupResponseDto) -> Observable<Any?> {
            override fun invoke(response: WorkgroupResponseDto): Observable<Any?> {
                return Observable.error(Exception(null as String?))
            }
        }
    }
}
