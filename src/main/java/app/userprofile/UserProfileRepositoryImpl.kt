/*
 * Connects the profile operations to the network. Construction builds the UserProfileApi client
 * once, with the server URL, timeouts and two interceptors. Each operation then asks the token
 * manager for a token before it calls the client. fetchSchemas passes a lambda, while the other
 * four pass Function objects that read the api field back from this repository, so api must be set
 * before any of them runs, which init ensures.
 */
package app.userprofile

import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileResponse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemaResponse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemasResponse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfilesResponse
import io.reactivex.Observable
import app.network.ImeiHeaderInterceptor
import app.token.TokenManager
import app.util.TrafficInterceptor
import app.util.TrafficRecorder2
import download.JsonMapperFactory
import unnamed.ApiClientFactory
import app.util.RequestSource

/**
 * Each request obtains its token through tokenStore.withToken, which passes it to a Function that
 * builds the call.
 */
class UserProfileRepositoryImpl(
    val tokenStore: TokenManager,
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder2
) : UserProfileRepository {

    /**
     * Public so that the Function classes can make their calls through it.
     */
    val api: UserProfileApi

    init {
        val apiClientFactory = ApiClientFactory(
            baseUrl = restParameters.serverUrl,
            serviceClass = UserProfileApi::class.java,
            requestFactory = JsonMapperFactory(),
            timeouts = Triple(30L, 20L, 20L),
            strict = false
        )
        apiClientFactory.imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        // The user-profile request source is passed to TrafficInterceptor alongside the recorder.
        apiClientFactory.trafficInterceptor = TrafficInterceptor(RequestSource.SOURCE_SERVICE_USER_PROFILE, trafficRecorder)
        // The !! turns a null from createService into an exception during construction instead of
        // a later failure.
        api = apiClientFactory.createService()!!
    }

    /**
     * Uses a lambda instead of a Function class; it makes the same kind of call with the token it
     * receives.
     */
    override fun fetchSchemas(): Observable<UserProfileSchemasResponse> = tokenStore.withToken { api.fetchSchemas(it) }

    override fun fetchSchema(schemaId: Int): Observable<UserProfileSchemaResponse> =
        tokenStore.withToken(FetchSchemaFunction(this, schemaId))

    override fun fetchProfiles(query: String): Observable<UserProfilesResponse> =
        tokenStore.withToken(FetchProfilesFunction(this, query))

    override fun createProfile(
        userId: Int,
        serverId: Int,
        profile: Map<String, Any>
    ): Observable<UserProfileResponse> =
        tokenStore.withToken(CreateProfileFunction(this, userId, serverId, profile))

    override fun updateProfile(
        userId: Int,
        serverId: Int,
        profile: Map<String, Any>
    ): Observable<UserProfileResponse> =
        tokenStore.withToken(UpdateProfileFunction(this, userId, serverId, profile))
}
