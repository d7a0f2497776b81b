package userprofile

import app.analytics.AutoTagLogger
import callables.UserProfilesCallable
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import io.reactivex.Observable

/**
 * Reads stored profiles only after the schema loaded; otherwise emits an empty list.
 */
class SchemaLoadedHandler(
    private val owner: UserProfileRepository
) : Function1<Boolean, Observable<List<UserProfile>>> {

    override fun invoke(schemaLoaded: Boolean): Observable<List<UserProfile>> {
        return if (schemaLoaded) {
            val saver = owner.localStore
            AutoTagLogger.verbose(LoadUserProfilesLog)
            // The store read runs on the io scheduler, and the loaded list is then forwarded to
            // the profiles subject.
            Observable.fromCallable(UserProfilesCallable(saver, 1))
                .map(
                    EntitiesToProfilesMapper(saver)
                )
                .subscribeOn(saver.scheduler.io())
                .doOnNext(SchemaListForwarder(owner))
        } else {
            Observable.just<List<UserProfile>>(emptyList())
        }
    }
}
