/*
 * Action that deletes every history row created by the given user UID and logs how many went; a
 * blank UID does nothing.
 */
package app.history.repo

import com.norvivex.flex.features.history_list.repository.model.HistoryEntryDTO
import app.analytics.Logger2
import io.reactivex.functions.Action

class DeleteEntriesForUserRunnable(
    private val repository: HistoryRepository,
    private val userUid: String,
) : Action {
    override fun run() {
        if (userUid.isNotBlank()) {
            // Yields 0 when there is no database, so the log still prints a count.
            val deletedCount = repository.database?.delete(
                HistoryEntryDTO::class.java,
                "createdByUserUID = ?",
                userUid,
            ) ?: 0

            Logger2.debug("e", "deleteMissedEntryByIdFromDB: deleted $deletedCount from DB")
        }
    }
}
