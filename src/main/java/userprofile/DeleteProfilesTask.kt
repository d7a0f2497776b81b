/*
 * An RxJava Action that deletes the stored profile rows for each given user id on the saver's
 * server, logging each deleted count.
 */
package userprofile

import app.analytics.AutoTagLogger
import com.norvivex.flex.features.user_profile.model.UserProfileEntity
import io.reactivex.functions.Action

class DeleteProfilesTask(
    val userIds: List<Number>,
    val saver: UserProfileSaver
) : Action {
    override fun run() {
        for (number in userIds) {
            // toInt narrows any Number type, so fractional or oversized values are truncated
            // before being bound as strings.
            val userId = number.toInt()
            saver.store.let {
                val deletedCount = it.delete(
                    UserProfileEntity::class.java,
                    "server_id = ? AND user_id = ?",
                    saver.serverId.toString(),
                    userId.toString()
                )
                AutoTagLogger.verbose(ClearedEntriesLog(deletedCount, saver, userId))
            }
        }
    }
}
