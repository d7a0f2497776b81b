/*
 * Ignores the contents of the profile list it receives and calls the repository's static
 * subscribeOnlineUsers with its owner.
 */
package userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile

class RefreshTrigger(
    private val owner: UserProfileRepository
) : Function1<List<UserProfile>, Unit> {

    override fun invoke(profiles: List<UserProfile>) {
        UserProfileRepository.subscribeOnlineUsers(owner)
    }
}
