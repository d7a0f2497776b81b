/*
 * Runs as an Rx Action that replaces the stored profiles of the listed users. It first deletes
 * every row for each user id under the saver's serverId, logging the count removed per user. It
 * then writes the given profiles as new entities, with each profile map encoded to JSON.
 */
package userprofile

import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.flex.features.user_profile.model.UserProfileEntity
import io.reactivex.functions.Action

class SaveProfilesTask(
    private val userIds: List<Int>,
    private val localStore: UserProfileSaver,
    private val userProfiles: List<UserProfile>
) : Action {
    override fun run() {
        userIds.forEach { userId ->
            localStore.store?.run {
                val count =
                    delete(
                        UserProfileEntity::class.java,
                        "server_id = ? AND user_id = ?",
                        localStore.serverId.toString(),
                        userId.toString()
                    )
                AutoTagLogger.verbose(UserProfileSaver.ClearedEntriesLog(count, localStore, userId))
            }
        }

        localStore.store?.run {
            // All entities are built first and written in a single put call, so an empty
            // userProfiles list still reaches put.
            userProfiles
                .map {
                    with(localStore.mapper) {
                        UserProfileEntity(
                            user_id = it.userId,
                            server_id = it.serverId,
                            created_at = it.createdAt,
                            updated_at = it.updatedAt,
                            profile_json = gson.toJson(it.profile)
                        )
                    }
                }
                .let {
                    put(it)
                }
        }
        AutoTagLogger.verbose(UserProfileSaver.SavedIdsLog(userIds))
    }
}
