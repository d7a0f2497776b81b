package userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile

/**
 * Republishes profiles loaded from the store to subscribers of the profiles subject. A profile
 * fetched while the store was read is newer than the stored one and is kept.
 */
class SchemaListForwarder(
    private val owner: UserProfileRepository
) : Function1<List<UserProfile>, Unit> {

    override fun invoke(profiles: List<UserProfile>) {
        val fetched = owner.profilesSubject.value.orEmpty()
        owner.profilesSubject.onNext(profiles.filter { stored -> fetched.none { it.userId == stored.userId } } + fetched)
    }
}
