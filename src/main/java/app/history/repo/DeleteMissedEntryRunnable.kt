/*
 * Action that finds one history row by journal id and creator UID, deletes it by its row _id, and
 * logs whether a row was removed; blank UIDs are skipped.
 */
package app.history.repo

import com.norvivex.flex.features.history_list.repository.model.HistoryEntryDTO
import app.analytics.Logger2
import io.reactivex.functions.Action

class DeleteMissedEntryRunnable(
    private val repository: HistoryRepository,
    private val userUid: String,
    private val journalId: Int
): Action {
    override fun run() {
        if (userUid.isNotBlank()) {
            // get() takes only the first matching row, so duplicates for the same pair leave the
            // others in place. A missing database, no match or a null _id each end the chain and
            // count as not deleted.
            val deleted = repository.database?.query(HistoryEntryDTO::class.java)
                ?.withSelection("journal_id = ? AND createdByUserUID = ?", journalId.toString(), userUid)
                ?.get()
                ?._id
                ?.let {
                    repository.database?.delete(HistoryEntryDTO::class.java, it.toLong())
                } ?: false

            if (deleted) {
                Logger2.debug("e", "deleteMissedEntryByIdFromDB: deleted missed $journalId from DB")
            } else {
                Logger2.debug("e", "deleteMissedEntryByIdFromDB: missed $journalId not found in DB")
            }
        }
    }
}
