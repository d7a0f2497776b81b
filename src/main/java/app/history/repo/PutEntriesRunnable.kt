/*
 * Action that stores only history entries missing from the database. It loads cached rows created
 * at or after the newest incoming createdAt, then inserts the converted DTOs that are not in that
 * set, comparing with HistoryEntryDTO equality. An empty list, or no database, writes nothing.
 */
package app.history.repo

import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.features.history_list.repository.model.HistoryEntryDTO
import app.analytics.Logger2
import io.reactivex.functions.Action

class PutEntriesRunnable(
    private val repository: HistoryRepository,
    private val entries: List<HistoryEntry>,
) : Action {
    override fun run() {
        if (entries.isNotEmpty()) {
            // Entries at times 100 and 250 give 250, so only cached rows with created_at >= 250
            // are loaded for comparison.
            val latestCreatedAt = entries.maxByOrNull { it.createdAt }?.createdAt?.time ?: 0

            val dbEntries = entries.map { HistoryEntryDTO.toDto(it) }

            repository.database?.query(HistoryEntryDTO::class.java)
                ?.withSelection("created_at >= ?", latestCreatedAt.toString())
                ?.query()?.cursor?.use { cursor ->
                    val dbLatestCached = HistoryRepository.databaseLazy.value
                        .withCursor(cursor)
                        .iterate(HistoryEntryDTO::class.java)
                        .list(false)

                    val dbNewEntries = ArrayList<HistoryEntryDTO>()

                    for (dbEntry in dbEntries) {
                        // Membership is a linear equals scan, so the cost grows with incoming
                        // entries times cached rows.
                        if (!dbLatestCached.contains(dbEntry)) {
                            dbNewEntries.add(dbEntry)
                        }
                    }

                    if (dbNewEntries.isNotEmpty()) {
                        // All new rows are written in one put call, and the log reports their
                        // count even when it is 0.
                        repository.database?.put(dbNewEntries)
                    }

                    Logger2.debug(
                        "e",
                        StringBuilder("putEntriesToDB: put ").append(dbNewEntries.size)
                            .append(" new entries to DB").toString()
                    )
                }
        }
    }
}
