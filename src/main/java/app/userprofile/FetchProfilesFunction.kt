package app.userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfilesResponse
import cq.Observable
import gq.Function6

class FetchProfilesFunction(
    private val repository: UserProfileRepositoryImpl,
    private val query: String
) : Function6<String, Observable<UserProfilesResponse>?> {
    /**
     * The token goes in value, and the stored query is sent as the filters parameter.
     */
    override fun apply(value: String): Observable<UserProfilesResponse>? =
        repository.api?.fetchProfiles(value, query)
}
