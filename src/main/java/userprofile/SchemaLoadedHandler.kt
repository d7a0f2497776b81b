package userprofile

import app.analytics.AutoTagLogger
import callables.UserProfilesCallable
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import cq.l_2

/**
 * Reads stored profiles only after the schema loaded; otherwise emits an empty list.
 */
class SchemaLoadedHandler(
    private val owner: UserProfileRepository
) : Function1<Boolean, l_2<List<UserProfile>>> {

    override fun invoke(schemaLoaded: Boolean): l_2<List<UserProfile>> {
        return if (schemaLoaded) {
            val saver = owner.localStore
            AutoTagLogger.verbose(LoadUserProfilesLog)
            // The store read runs on the io scheduler, and the loaded list is then forwarded to
            // the profiles subject.
            l_2.fromCallable(UserProfilesCallable(saver, 1))
                .map(
                    EntitiesToProfilesMapper(saver)
                )
                .subscribeOn(saver.scheduler.io())
                .doOnNext(SchemaListForwarder(owner))
        } else {
            l_2.just<List<UserProfile>>(emptyList())
        }
    }
}
