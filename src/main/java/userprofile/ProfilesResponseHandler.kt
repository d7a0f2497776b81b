/*
 * Applies a profiles response to the repository's cache. On success it merges the received
 * profiles into the subject's current list, publishes that list and records the received ids as
 * requested. On failure it only logs the server message and leaves the cache and requested ids
 * unchanged.
 */
package userprofile

import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfilesResponse

class ProfilesResponseHandler(val store: UserProfileRepository) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        result as UserProfilesResponse
        AutoTagLogger.verbose(ProfilesResponseSuccessLog(result))
        // A null profile list counts as empty, so a success with no profiles republishes a copy of
        // the current list unchanged.
        val profiles = (result.userProfiles ?: emptyList())
        if (result.success) {
            // Example: a cache of [A1, B1] and a response of [B2, C1] give [A1, B2, C1]; replaced
            // and new entries both go to the end.
            val addContent = profiles.map { it.userId }
            // Replace the cached entries of the received users, keep all others
            val newProfiles = store.profilesSubject.value?.filterNot { it.userId in addContent }?.toMutableList()
                ?: mutableListOf<UserProfile>()
            newProfiles.addAll(profiles)
            AutoTagLogger.verbose(PostingProfilesLog(newProfiles))
            store.profilesSubject.onNext(newProfiles)
            // Ids are recorded only after the merged list has been published.
            store.requestedUserIds.addAll(addContent)
        } else {
            AutoTagLogger.debug(ProfilesResponseErrorLog(result))
        }
    }
}
