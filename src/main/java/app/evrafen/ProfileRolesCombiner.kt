/*
 * Turns a user profile feature into a stream of role holders. The stream emits once both the
 * profile schema and the full profile list have emitted, then again on each later emission of
 * either. Each pair is mapped through SchemaUserRolesMapper.
 */
package app.evrafen

import app.profile.SchemaUserRolesMapper
import app.profile.UserProfileFeature
import app.profile.UserProfileInteractor
import app.userprofile.model.UserRoleHolder
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

internal object ProfileRolesCombiner: (UserProfileFeature) -> Observable<List<UserRoleHolder>> {
    override operator fun invoke(feature: UserProfileFeature): Observable<List<UserRoleHolder>> {
        // The cast throws if the feature's interactor is not a UserProfileInteractor.
        val interactor = feature.interactor as UserProfileInteractor
        return Observable.combineLatest(
            interactor.userProfileRepo._schema,
            interactor.userProfileRepo._allProfiles,
            BiFunction(SchemaUserRolesMapper(interactor))
        )
    }
}
