package app.userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfilesResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

class FetchProfilesFunction(
    private val repository: UserProfileRepositoryImpl,
    private val query: String
) : Function<String, Observable<UserProfilesResponse>> {
    /**
     * The token is sent first, and the stored query as the filters parameter.
     */
    override fun apply(token: String): Observable<UserProfilesResponse> =
        repository.api.fetchProfiles(token, query)
}
