/*
 * Runs one of three jobs chosen by kind as an RxJava Action: 0 caches a FixedBeacon by id in a
 * BeaconRepositoryImpl, 1 logs and asks the chat feature to remove the selection for a message id,
 * and any other kind deletes history entries from a HistoryRepository's database. owner and
 * argument are untyped and cast only in run, so pairing a kind with the wrong objects throws
 * ClassCastException when the action runs.
 */
package app.beacon2

import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.chat2.ChatFeature
import app.context.FeatureHelper2
import app.history.repo.HistoryRepository
import app.messagelist.ChatMessage
import app.messagelist.HideNotificationLog
import app.messagelist.MessageSelectionRemover
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.features.history_list.repository.model.HistoryEntryDTO
import io.reactivex.functions.Action

internal class BeaconDbTask(private val owner: Any,
                            private val argument: Any,
                            private val kind: Int) : Action {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> (owner as BeaconRepositoryImpl).cache.put((argument as FixedBeacon).id, argument)
            1 -> {
                val chatMessage = argument as ChatMessage
                val messageId = chatMessage.messageId
                AutoTagLogger.debug(HideNotificationLog(messageId))
                FeatureHelper2(ChatFeature::class.java)
                    .execute(MessageSelectionRemover(messageId))
            }
            else -> {
                // Only the List cast is checked here; elements are cast when read, so a wrong
                // element type fails at argument[0].
                argument as List<HistoryEntry>
                val repo = (owner as HistoryRepository)
                if (argument.isEmpty().not()) {
                    // Every entry is matched against the first entry's creator UID, not its own.
                    val createdByUserUID = argument[0].createdByUserUID
                    // Counts successful deletes: an entry adds one only if its row is found, has a
                    // non-null _id and delete returns true; three entries with one unmatched give
                    // 2.
                    val deleted = argument.fold(0) { acc, entry ->
                        val id = entry.journalId
                        // A null database leaves the count unchanged for each entry.
                        repo.database?.run {
                            query(HistoryEntryDTO::class.java)
                                .withSelection("journal_id = ? AND createdByUserUID = ?", "$id", createdByUserUID)
                                .get()?.let { entryDTO->
                                    entryDTO._id?.let { id ->
                                        if (this.delete(HistoryEntryDTO::class.java, id.toLong())) acc + 1 else acc
                                    } ?: acc
                                } ?: acc
                        } ?:
                            acc
                    }
                    Logger2.debug("e", "deleteEntriesFromDB: deleted $deleted entries from DB")
                }

            }
        }
    }
}
