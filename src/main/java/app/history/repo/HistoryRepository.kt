/*
 * History store on a Cupboard DatabaseCompartment. Each write method wraps an Action in a
 * Completable, and fetchPage wraps a Callable in an Observable; both are subscribed on the io
 * scheduler. deleteEntries hands its list to PutEntriesRunnable, and saveEntries hands it to
 * BeaconDbTask. fetchEntries runs getLatestEntryFromDb at once. A null database makes every query
 * empty and every write a no-op.
 */
package app.history.repo

import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.features.history_list.repository.model.HistoryEntryDTO
import app.analytics.Logger2
import app.beacon2.BeaconDbTask
import history2.HistoryDataSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.internal.operators.completable.CompletableError
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.schedulers.Schedulers
import nl.qbusict.cupboard.CupboardFactory
import nl.qbusict.cupboard.DatabaseCompartment

class HistoryRepository(val database: DatabaseCompartment?) : HistoryDataSource {

    companion object {
        /**
         * A single Cupboard instance is shared by all repositories and created on first access.
         * The callables use it to turn raw cursors into DTOs.
         */
        val databaseLazy = lazy { CupboardFactory.cupboard() }
    }

    override fun clearEntries(forUserUID: String): Completable {
        Logger2.debug("e", "deleteEntriesForUserId: forUserUID: $forUserUID")

        // The try covers only building the chain. Exceptions thrown later inside run() reach
        // subscribers through onError of fromAction.
        return try {
            Completable
                .fromAction(
                    DeleteEntriesForUserRunnable(
                        repository = this,
                        userUid = forUserUID
                    )
                )
                .subscribeOn(Schedulers.io())
        } catch (e: Exception) {
            Completable.error(e)
        }
    }

    override fun deleteEntries(entries: List<HistoryEntry>): Completable {
        Logger2.debug("e", "putEntries: ${entries.size} entries")

        return try {
            // PutEntriesRunnable inserts only entries not already cached; nothing here removes
            // rows.
            Completable
                .fromAction(
                    PutEntriesRunnable(
                        repository = this,
                        entries = entries
                    )
                )
                .subscribeOn(Schedulers.io())
        } catch (e: Exception) {
            Completable.error(e)
        }
    }

    override fun fetchEntries(forUserUID: String): Observable<List<HistoryEntry>> {
        Logger2.debug("e", "getLatestEntry: forUserUID = $forUserUID")

        return try {
            // The query runs right now on the caller's thread. subscribeOn moves only the
            // emission, and exceptions from the query come back as Observable.error.
            Observable
                .just(getLatestEntryFromDb(forUserUID))
                .subscribeOn(Schedulers.io())
        } catch (e: Exception) {
            Observable.error(e)
        }
    }

    override fun fetchPage(
        forUserUID: String,
        limit: Int,
        offset: Int
    ): Observable<List<HistoryEntry>> {
        Logger2.debug(
            "e",
            "getEntries: forUserUID: = $forUserUID, limit = $limit, offset = $offset"
        )
        // There is no try here, because fromCallable defers the query until subscription and
        // routes its exceptions to onError.
        return Observable
            .fromCallable(
                EntriesFromDbCallable(
                    repository = this,
                    userUid = forUserUID,
                    limit = limit,
                    offset = offset
                )
            )
            .subscribeOn(Schedulers.io())
    }

    override fun removeEntry(forUserUID: String, journalId: Int): Completable {
        Logger2.debug(
            "e",
            "deleteMissedEntryById: forUserUID: $forUserUID, entry: $journalId"
        )

        return try {
            Completable
                .fromAction(
                    DeleteMissedEntryRunnable(
                        repository = this,
                        userUid = forUserUID,
                        journalId = journalId
                    )
                )
                .subscribeOn(Schedulers.io())
        } catch (e: Exception) {
            Completable.error(e)
        }
    }

    override fun saveEntries(entries: List<HistoryEntry>): Completable {
        Logger2.debug(
            "e",
            StringBuilder("deleteEntries: ").append(entries.size).append(" entries").toString()
        )
        return try {
            // The entry list and this repository are passed to BeaconDbTask, which runs on io once
            // the Completable is subscribed.
            val task = BeaconDbTask(
                owner = this,
                argument = entries,
                kind = 2,
            )

            // These RxJava operator classes are what Completable.fromAction and Completable.error
            // build.
            CompletableFromAction(task)
                .subscribeOn(Schedulers.io())
        } catch (e: Exception) {
            CompletableError(e)
        }
    }

    /**
     * Returns at most two entries: the newest row with a journal id, then the newest with a
     * playable. A row that has both appears twice.
     */
    fun getLatestEntryFromDb(forUserUID: String): List<HistoryEntry> {
        val entries = ArrayList<HistoryEntry>()

        database
            ?.query(HistoryEntryDTO::class.java)
            ?.withSelection("journal_id IS NOT NULL AND createdByUserUID = ?", forUserUID)
            ?.orderBy("created_at desc")
            ?.get()
            ?.let {
                entries.add(
                    HistoryEntryDTO.fromDto(it)
                )
            }

        database
            ?.query(HistoryEntryDTO::class.java)
            ?.withSelection("playable IS NOT NULL AND createdByUserUID = ?", forUserUID)
            ?.orderBy("created_at desc")
            ?.get()
            ?.let {
                entries.add(
                    HistoryEntryDTO.fromDto(it)
                )
            }

        var message = ""

        // An entry with both a journal id and a playable adds both fragments; an empty message
        // makes the log end with " not found".
        entries.forEach {
            if (it.journalId != null) {
                message += ", uajItem createdAt = ${it.createdAt}"
            }

            if (it.playable != null) {
                message += ", call createdAt = ${it.createdAt}"
            }
        }

        Logger2.debug(
            "e",
            "getLatestEntryFromDB: forUserUID = $forUserUID" +
                    message +
                    if (message.isEmpty()) {
                        " not found"
                    } else ""
        )

        return entries
    }
}
