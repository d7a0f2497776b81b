/*
 * Turns the schema-loaded flag into a stream of stored profiles. When the flag is true, this
 * server's rows are read from the local store, mapped to profiles and republished through
 * SchemaListForwarder. When it is false, one empty list is emitted.
 */
package userprofile

import app.analytics.AutoTagLogger
import com.norvivex.flex.features.user_profile.model.UserProfileEntity
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import io.reactivex.Observable

class SchemaLoadedHandler(
    private val owner: UserProfileRepository
) : Function1<Boolean, Observable<List<UserProfile>>> {

    override fun invoke(schemaLoaded: Boolean): Observable<List<UserProfile>> {
        return if (schemaLoaded) {
            val saver = owner.localStore
            AutoTagLogger.verbose(LoadUserProfilesLog)
            // fromCallable defers the query until subscription, so the database read runs on the
            // io2 scheduler set below and not on the caller's thread.
            Observable.fromCallable {
                saver.store.query(UserProfileEntity::class.java)
                    .withSelection("server_id = ?", saver.serverId.toString())
                    .list()
            }
                .map(
                    EntitiesToProfilesMapper(saver)::invoke
                )
                .subscribeOn(saver.scheduler.io2())
                .doOnNext(SchemaListForwarder(owner)::invoke)
        } else {
            Observable.just<List<UserProfile>>(emptyList())
        }
    }
}
