/*
 * Keeps a cached list of status messages in step with the data source, pushes each new list to
 * subscribers, and switches stored shortcuts on or off to match. On construction it registers the
 * create, update and delete events with the gateway, subscribes to the full message list, and
 * reloads that list whenever an event arrives. Each reload runs markShortlisted and/or
 * unmarkShortlisted against the shortcut DAO, then stores the list in cachedStatusMessages and
 * emits it through the subject. Callers read the stream, the last cached list, or a single message
 * fetched straight from the source.
 */
package app.shortcuts2

import app.analytics.SilentCrashHandler
import app.analytics.logDebug
import app.channel.DownloadTask
import app.diff2.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import app.emergency2.EmergencyGateway
import app.messages.StatusMessageSource
import app.session.currentUser
import io.reactivex.subjects.PublishSubject
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageSse
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import statusmessage.StatusMessageEntity

internal class StatusMessageRepository(
    private val schedulers: SchedulerProvider,
    private val statusMessageDataSource: StatusMessageSource,
    private val shortcutDao: StatusMessageDao,
    private val sseClient: EmergencyGateway,
    private val appRepository: DownloadTask,
) : StatusMessageStore {
    /**
     * A PublishSubject only delivers lists emitted after a subscriber joins, so a late subscriber
     * gets the current list from getStatusMessages instead.
     */
    private val subject = PublishSubject.create<List<StatusMessageEntity>>()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Stays empty until one of the two subscriptions first emits, so early callers of
     * getStatusMessages get an empty list.
     */
    private var cachedStatusMessages: List<StatusMessageEntity> = emptyList()

    init {
        logDebug { "init" }

        // Registers every entry of SUBSCRIBED_EVENTS with the gateway before the event stream
        // below is subscribed.
        sseClient.subscribeCallRequests {
            SUBSCRIBED_EVENTS.forEach { event ->
                it.addEvent(it, event)
            }
        }

        compositeDisposable += statusMessageDataSource.getAll()
            .doOnNext { updateTitlesAndColors(it) }
            .subscribeOn(schedulers.io2())
            .subscribe(
                { statusMessages ->
                    logDebug { "init size=${statusMessages.size}" }
                    cachedStatusMessages = statusMessages

                    // Marking runs before unmarking, and each pass reads the shortcut rows again.
                    markShortlisted(statusMessages)
                    unmarkShortlisted(statusMessages)

                    subject.onNext(statusMessages)
                },
                { SilentCrashHandler(it) }
            )

        // switchMap drops the reload for an earlier event once a newer event arrives, so only the
        // newest event's list reaches the cache.
        compositeDisposable += sseClient.statusMessages()
            .switchMap {
                logDebug { "init event=${it.type}" }
                when (it.type) {
                    StatusMessageSse.EventType.CREATE -> statusMessageDataSource.getAll()
                        .doOnNext { markShortlisted(it) }

                    // On an update both flag passes run, and the list that gets emitted comes from
                    // the reload inside updateTitlesAndColors, not from stmList.
                    StatusMessageSse.EventType.UPDATE -> statusMessageDataSource.getAll()
                        .switchMap { stmList ->
                            markShortlisted(stmList)
                            unmarkShortlisted(stmList)

                            updateTitlesAndColors(stmList)
                        }

                    StatusMessageSse.EventType.DELETE -> statusMessageDataSource.getAll()
                        .doOnNext { unmarkShortlisted(it) }

                    else -> {
                        // Any other event type emits nothing, so the cache and the subject stay
                        // unchanged.
                        Observable.empty()
                    }
                }
            }
            .subscribeOn(schedulers.io2())
            .subscribe(
                { statusMessages ->
                    logDebug { "init event size=${statusMessages.size}" }
                    cachedStatusMessages = statusMessages
                    subject.onNext(statusMessages)
                },
                { SilentCrashHandler(it) }
            )
    }

    /**
     * Enables a shortcut only if its message id is in the list, it is not yet shortlisted, and its
     * channel is available. For example, with list ids [3, 7], an unshortlisted shortcut for
     * message 7 on an accessible channel is enabled.
     */
    private fun markShortlisted(statusMessages: List<StatusMessageEntity>) {
        logDebug { "onCreateStmUpdateShortcuts size=${statusMessages.size}" }
        shortcutDao.getAll().forEach {
            if (it.statusMessageId in statusMessages.map(StatusMessageEntity::entityId) &&
                !it.shortlisted &&
                !isUnavailable(it.channelId)
            ) {
                logDebug { "onCreateStmUpdateShortcuts  shortlisted true" }
                // Throws if the stored shortcut has a null shortcutId.
                shortcutDao.updateEnabled(it.shortcutId!!, true)
            }
        }
    }

    /**
     * Disables a shortcut whose message is missing from the list, even one already disabled, or
     * one that is shortlisted on an unavailable channel. For example, with list ids [3], a
     * shortcut for message 7 is disabled.
     */
    private fun unmarkShortlisted(statusMessages: List<StatusMessageEntity>) {
        logDebug { "onDeleteStmUpdateShortcuts size=${statusMessages.size}" }
        shortcutDao.getAll().forEach {
            if (it.statusMessageId !in statusMessages.map(StatusMessageEntity::entityId) ||
                (it.shortlisted && isUnavailable(it.channelId))
            ) {
                logDebug { "onDeleteStmUpdateShortcuts  shortlisted false" }
                shortcutDao.updateEnabled(it.shortcutId!!, false)
            }
        }
    }

    /**
     * Returns a new getAll stream, and the comparisons run only when that stream emits, using the
     * list passed in. For example, a stored title "A" against a message title "B" calls
     * indexOfText with the id and "B".
     */
    private fun updateTitlesAndColors(statusMessages: List<StatusMessageEntity>): Observable<List<StatusMessageEntity>> {
        logDebug { "onUpdateStmUpdateShortcuts size=${statusMessages.size}" }
        return statusMessageDataSource.getAll()
            .doOnNext {
                statusMessages.forEach { statusMessage ->
                    shortcutDao.getAll().find {
                        it.statusMessageId == statusMessage.entityId
                    }?.let {
                        if (it.title != statusMessage.title) {
                            logDebug { "updateShortcut title" }
                            shortcutDao.indexOfText(statusMessage.entityId, statusMessage.title)
                        }

                        if (it.color != statusMessage.color) {
                            logDebug { "updateShortcut color" }
                            shortcutDao.indexOfLabel(statusMessage.entityId, statusMessage.color)
                        }
                    }
                }
            }
    }

    // A channel that cannot be resolved counts as unavailable.
    private fun isUnavailable(channelId: Int): Boolean =
        appRepository.getTask(channelId)
            ?.let { !it.isAccessibleBy(currentUser) } ?: true

    override fun observeStatusMessages(): Observable<List<StatusMessageEntity>> {
        return subject
            .subscribeOn(schedulers.io2())
            .observeOn(schedulers.mainThread())
    }

    override fun get(id: Int): StatusMessageEntity? {
        logDebug { "get id=$id" }
        return try {
            // A missing id surfaces as NoSuchElementException, which is turned into null.
            statusMessageDataSource.get(id)
        } catch (e: NoSuchElementException) {
            null
        }
    }

    /**
     * Does no I/O and can lag behind the source until the next emission.
     */
    override fun getStatusMessages(): List<StatusMessageEntity> = cachedStatusMessages

    companion object {
        val SUBSCRIBED_EVENTS = listOf(
            Event.STATUS_MESSAGE_CREATED,
            Event.STATUS_MESSAGE_UPDATED,
            Event.STATUS_MESSAGE_DELETED,
        )
    }
}
