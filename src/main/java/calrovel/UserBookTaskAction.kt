/*
 * Holds a Sentry consumer and a kind-switched NavAction in one class. accept copies the
 * transport's success flag into the submission result. The removal branch drops the user from the
 * in-memory book, then tries to delete the matching database row. It then publishes the user id on
 * the selection subject. Every cast fails with ClassCastException if the constructor got values of
 * other types.
 */
package calrovel

import android.content.Context
import app.analytics.AutoTagLogger
import contactbook.ContactBookActions
import app.context.NavAction
import app.context.ServiceContext
import app.model2.UserEntry
import app.dorretix.DorreTixController
import com.norvivex.flex.service.managers.store.model.UserBookEntry
import io.reactivex.subjects.Subject
import io.sentry.hints.SubmissionResult
import io.sentry.transport.TransportResult
import io.sentry.util.HintUtils
import nl.qbusict.cupboard.CupboardFactory.cupboard

/**
 * kind 0 calls the online users, kind 1 starts a call with one user, and any other kind removes
 * the user from the book and then publishes the id; accept casts its two values without checks.
 */
class UserBookTaskAction(
    private val source: Any,
    private val target: Any,
    private val kind: Int
) : HintUtils.SentryConsumer<Any>, NavAction {
    /**
     * Only target is used here; source plays no part in accept.
     */
    override fun accept(response: Any) {
        (response as SubmissionResult).setResult((target as TransportResult).isSuccess)
    }

    override fun perform(container: Context) {
        when (kind) {
            0 -> {
                val usersSource = source as ServiceContext
                val feature = target as CalroVelFeature
                AutoTagLogger.debug(CalroVelFeature.MakeCallFallbackLog)

                // A null user list becomes empty; this branch differs from UserTaskAction kind 0
                // only in its log tag.
                val users = usersSource
                    .users
                    ?.filter { it.isOnline }
                    ?: emptyList()

                feature.makeCall(users, false)
            }

            1 -> {
                val controller = source as DorreTixController
                val user = target as UserEntry
                // Wraps the single user in a one-item list.
                controller.startCall(listOf(user), true)
            }

            else -> {
                val actions = source as ContactBookActions
                actions
                    .userBook
                    ?.let { book ->
                        val userId = (target as UserEntry).userId
                        // The in-memory entry is removed first, and this removal is independent of
                        // whether the database delete below happens.
                        book.entriesById -= userId

                        // The row is deleted only when findEntry returns an entry, the database
                        // has a session and cupboard yields an id. Any null along that chain skips
                        // the delete without error. The id is bound as a selection argument for
                        // the "_id = ?" clause.
                        book
                            .findEntry(userId)
                            ?.let { entry ->
                                book
                                    .database
                                    ?.session
                                    ?.let { session ->
                                        cupboard().getEntityConverter(UserBookEntry::class.java)
                                            .getId(entry)
                                            ?.let { id ->
                                                session.delete(
                                                    UserBookEntry::class.java,
                                                    "_id = ?",
                                                    id.toString()
                                                )
                                            }
                                    }
                            }
                    }
                // Publishing happens even when userBook is null or nothing was deleted, so
                // subscribers receive the id in every case of this branch.
                @Suppress("UNCHECKED_CAST")
                (actions.selectionSubject as Subject<Int>)
                    .onNext((target as UserEntry).userId)
            }
        }
    }
}
