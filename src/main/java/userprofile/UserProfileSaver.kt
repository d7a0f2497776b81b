package userprofile

import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.flex.features.user_profile.mapper.UserProfileEntityMapper
import nl.qbusict.cupboard.DatabaseCompartment
import io.reactivex.internal.operators.completable.CompletableFromAction
import app.diff2.SchedulerProvider
import io.reactivex.Completable

/**
 * Writes user profiles into the local store for one server, with the write scheduled on the
 * provider's io scheduler.
 */
class UserProfileSaver(
    val store: DatabaseCompartment,
    val serverId: Int,
    val mapper: UserProfileEntityMapper,
    val scheduler: SchedulerProvider
) {
    /**
     * Lazy log message, so the string is built only if the logger calls it.
     */
    class ClearedEntriesLog(
        private val count: Int,
        private val saver: UserProfileSaver,
        private val userId: Int
    ) : () -> String {
        override fun invoke(): String {
            return StringBuilder()
                .append("saveUserProfiles: cleared ")
                .append(count)
                .append(" entries for serverId=")
                .append(saver.serverId)
                .append(", userId=")
                .append(userId)
                .toString()
        }
    }

    /**
     * Lazy log message listing the saved user IDs.
     */
    class SavedIdsLog(
        private val userIds: List<Int>
    ) : () -> String {
        override fun invoke(): String {
            return StringBuilder()
                .append("saveUserProfiles: saved userIds=")
                .append(userIds)
                .toString()
        }
    }

    /**
     * Save a list of user profiles.
     *
     * @param profiles The user profiles to save
     * @return A completable that completes when the profiles have been saved
     */
    fun saveUserProfiles(profiles: List<UserProfile>): Completable {
        // Collect the user IDs
        val userIds = profiles.map { it.userId }
        // The lambda defers building the ID list text until verbose logging asks for it.
        AutoTagLogger.verbose { "saveUserProfiles: userIds=$userIds" }

        // Create a task to save profiles
        val task = SaveProfilesTask(userIds, this@UserProfileSaver, profiles)

        // Run the task on the io scheduler
        return CompletableFromAction(task)
            .subscribeOn(scheduler.io2())
    }
}
