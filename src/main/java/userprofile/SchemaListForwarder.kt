package userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile

/**
 * Republishes profiles loaded from the store to subscribers of the profiles subject.
 */
class SchemaListForwarder(
    private val owner: UserProfileRepository
) : Function1<List<UserProfile>, Unit> {

    override fun invoke(profiles: List<UserProfile>) {
        owner.profilesSubject.onNext(profiles)
    }
}
