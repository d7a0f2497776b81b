/*
 * Turns each profiles response into an Observable. When the response succeeded and carries
 * profiles, they are saved to the local store first, so the response is emitted only after the
 * save completes, and a failed save fails the stream instead.
 */
package userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfilesResponse
import io.reactivex.Observable

class ProfilesResponseMapper(val store: UserProfileRepository) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val response = value as UserProfilesResponse
        val profiles = response.userProfiles ?: emptyList()
        // Store non-empty successful results locally before passing the response on
        return if (response.success && profiles.isNotEmpty()) {
            store.localStore.saveUserProfiles(profiles)
                .andThen(Observable.just(response))
        } else {
            // Failed responses and successes without profiles pass through without touching the
            // local store.
            Observable.just(response)
        }
    }
}
