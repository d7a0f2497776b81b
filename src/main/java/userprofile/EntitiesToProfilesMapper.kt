/*
 * Converts stored profile entities into UserProfile objects, parsing each entity's JSON profile
 * text with the gson and profileType of the saver's mapper. It then logs the resulting user ids.
 */
package userprofile

import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.flex.features.user_profile.model.UserProfileEntity

class EntitiesToProfilesMapper(private val localStore: UserProfileSaver) : Function1<List<UserProfileEntity>, List<UserProfile>> {
    override fun invoke(entities: List<UserProfileEntity>) = entities.map { entity ->
        with(localStore.mapper) {
            UserProfile(
                entity._id?.toInt(),
                entity.user_id,
                entity.server_id,
                entity.created_at,
                entity.updated_at,
                gson.fromJson(entity.profile_json, profileType)
            )
        }
    }.also { profiles ->
        AutoTagLogger.verbose { "loadUserProfiles loaded.userIds=${profiles.map { it.userId }}" }
    }
}
