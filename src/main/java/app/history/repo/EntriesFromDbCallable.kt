/*
 * Callable that reads one page of a user's history rows, newest created_at first, and converts
 * each row to a HistoryEntry. HistoryRepository.fetchPage runs it on the io scheduler. It returns
 * an empty list when there is no database.
 */
package app.history.repo

import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.features.history_list.repository.model.HistoryEntryDTO
import app.analytics.Logger2
import java.util.concurrent.Callable

class EntriesFromDbCallable(
    private val repository: HistoryRepository,
    private val userUid: String,
    private val limit: Int,
    private val offset: Int
) : Callable<List<HistoryEntry>> {

    override fun call(): List<HistoryEntry> {
        val entries = ArrayList<HistoryEntry>()

        repository.database
            ?.query(HistoryEntryDTO::class.java)
            ?.withSelection("createdByUserUID = ?", userUid)
            ?.limit(limit)
            // the offset is only set when it is at least 1
            ?.let { if (offset >= 1) it.offset(offset) else it }
            ?.orderBy("created_at desc")
            ?.query()
            ?.cursor
            ?.use {
                // Wraps the cursor with the shared lazily created Cupboard instance; the enclosing
                // use closes the cursor after iteration.
                val dbEntries = HistoryRepository.databaseLazy.value
                    .withCursor(it)
                    .iterate(HistoryEntryDTO::class.java)

                dbEntries.forEach {
                    entries.add(
                        HistoryEntryDTO.fromDto(it)
                    )
                }
            }

        Logger2.debug(
            "e",
            StringBuilder("getEntriesFromDB: got ").append(entries.size)
                .append(" entries for forUserUID = ").append(userUid).toString()
        )

        return entries
    }
}
