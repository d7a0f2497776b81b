/*
 * Sends requests to the user action journal service of the current connection, to create, page,
 * filter, acknowledge and delete entries and to load unread ones. Every request starts from
 * getJournalServiceObservable, which turns each gateway from the emergency gateway's connections
 * stream into its journal source. It then switchMaps to the service call and subscribes on the io
 * scheduler, so a new connection drops a call still running on the previous one. Methods that
 * return an Observable leave subscribing to the caller. The others subscribe here, log the result
 * or hand loaded items to the listener, and keep the subscription in disposables until stop. On
 * supported devices the constructor also feeds the missed-call count into an IdleState.
 */
package app.ambient

import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.emergency2.EmergencyGateway
import app.gateway.Gateway
import app.ptt3.IdleState
import app.ptt3.KirisunKeyReceiver
import app.ptt3.StateController
import app.provider.UserManager
import app.util.BaseCallPresenter
import app.model2.UserEntry
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import norrero.UserActionJournalSource
import com.norvivex.connectiongateway.retrofit.callreq.dto.MeaninglessStatusResponse
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalFilters
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalResponse
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalsResponse
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.rxkotlin.plusAssign

/**
 * The listener passed in must also be a UserActionJournalStore when KirisunKeyReceiver.isSupported
 * is true, because the constructor casts it to that type.
 */
class UserActionJournalPresenter(

        private val gatewayHelper: EmergencyGateway,
        private val userManager: UserManager,
        private val listener: ActionJournalListener,
        private val stateController: StateController): BaseCallPresenter(), JournalRequestApi {

    /** The listener that shows the journal's notifications, as the history list names it. */
    val journalView: ActionJournalListener
        get() = listener

    private val pendingRequests = HashMap<String, PublishSubject<List<UserActionJournalItem>>>()
    private val disposables = CompositeDisposable()
    /**
     * Receives the missed-calls flag from the init subscription, one handle call per emitted
     * count.
     */
    private var journalStore: IdleState = IdleState(stateController)

    init {
        AutoTagLogger.debug(KirisunLedSubscriberTag)
        if (KirisunKeyReceiver.isSupported) {
            // Turns the missed-call count into a flag: 3 gives true and 0 gives false.
            disposables.plusAssign((listener as UserActionJournalStore).missedCalls.haveMissedCallObservable
                    .map { it > 0 }
                    .subscribe({
                        AutoTagLogger.debug(MissedCallsLogMessage(it))
                        journalStore.handle(it)
                    }, { throwable ->
                        throwable.printStackTrace()
                    }))
        }
    }

    /**
     * A null filter list passes null to ackFilteredJournals, not a JSON string, and markAllAsRead
     * calls it this way.
     */
    override fun fetchFilteredJournal(filters: List<UserActionJournalFilters>?): Observable<MeaninglessStatusResponse> {
        return getJournalServiceObservable()
                .switchMap { it.ackFilteredJournals((filters?.toJson())) }
                .subscribeOn(Schedulers.io())
    }

    fun fetchUnreadEntriesToCurrentUser() {
        // Filters on to_user with the current user's id as a string, so user 42 becomes ["42"].
        val filterList = listOf(
                UserActionJournalFilters.ToUser("to_user", listOf(userManager.currentUser.userId.toString()))
        )
        disposables.add(getJournalServiceObservable().switchMap {
            it.getJournals(filterList.toJson())
        }.subscribeOn(Schedulers.io()).subscribe({
            // Items may be null and are passed to the listener unchanged. No observeOn is applied,
            // so onJournalLoaded runs on whatever thread the service emits on.
            val itemsList = it.items
            Logger2.debug("v", "notReadEntries toCurrentUser: ${itemsList?.size} : ${itemsList}")
            listener.onJournalLoaded(itemsList)
        }, PrintStackTraceHandler))
    }

    /**
     * Nothing is sent until the caller subscribes. registerUserAction and registerRejectAmbient
     * subscribe to it and keep the subscription.
     */
    fun saveJournalItem(item: UserActionJournalItem): Observable<UserActionJournalResponse> {
        return getJournalServiceObservable().switchMap { journalSource ->
            journalSource.createJournal(item)
        }.subscribeOn(Schedulers.io())
    }

    fun deleteEntry(journalId: Int) {
        disposables.add(getJournalServiceObservable().switchMap { journalSource ->
            journalSource.deleteJournal(journalId)
        }.subscribeOn(Schedulers.io())
                .subscribe({ response: MeaninglessStatusResponse ->
                    Logger2.debug("v", "deleteEntry($journalId) Response: ${response.message}, succ: ${response.success}")
                }, { throwable: Throwable ->
                    Logger2.debug("v", "deleteEntry($journalId) failed Response: ${throwable.message}")
                }))
    }

    /**
     * Null pageFrom or pageTo values are passed to getPagedJournals as they are.
     */
    fun fetchJournals(filters: List<UserActionJournalFilters>, pageFrom: Int?, pageTo: Int?): Observable<UserActionJournalsResponse> {
        return getJournalServiceObservable().switchMap { journalSource ->
            journalSource.getPagedJournals(filters.toJson(), pageFrom, pageTo)
        }.subscribeOn(Schedulers.io())
    }

    fun markAllAsRead() {
        // The listener is refreshed before the request is sent, not after it answers.
        listener.onRefresh()
        disposables.add(fetchFilteredJournal(null).subscribe(MarkAllReadSuccessHandler,
                MarkAllReadErrorHandler))
    }

    fun markAsRead(journalId: Int) {
        disposables.add(getJournalServiceObservable().switchMap { journalSource ->
            journalSource.ackJournal(journalId)
        }.subscribeOn(Schedulers.io())
                .subscribe({ response: MeaninglessStatusResponse ->
                    Logger2.debug("v", "markAsRead($journalId) Response: ${response.message}, succ: ${response.success}")
                }, { throwable: Throwable ->
                    Logger2.debug("v", "markAsRead($journalId) failed Response: ${throwable.message}")
                }))

    }

    /**
     * Stores a permanent entry (temporary is false) whose type is the string held by type.type.
     */
    fun registerUserAction(type: CallHandlerRef, from: UserEntry, to: UserEntry) {
        Logger2.debug("v", "registerUserAction: ${type.type} from: ${from.userId}, to: ${to.userId}")
        disposables.add(saveJournalItem(UserActionJournalItem(
                type = type.type,
                fromUser = from.userId,
                toUser = to.userId,
                data = null,
                temporary = false
        )).subscribe(UserActionSuccessLogger, UserActionErrorLogger))
    }

    fun registerRejectAmbient(event: AmbientEvent, callerUser: UserEntry?, to: UserEntry) {
        // The " from:" part is left out of the log when there is no caller.
        Logger2.debug("v", "registerRejectAmbient: ${event.name}${when (callerUser != null) {
            false -> ""
            true -> " from: ${callerUser.userId}"
        }}, to: ${to.userId}")
        // The entry is attributed to the receiving user, with toUser set to 0, and is marked
        // temporary. Its data is the JSON of RequestRange: caller 7 and receiver 12 give
        // {"request_from":7,"request_to":12}. Gson leaves out null fields by default, so with no
        // caller the data is {"request_to":12}.
        disposables.add(saveJournalItem(UserActionJournalItem(
                type = event.name,
                fromUser = to.userId,
                toUser = 0,
                data = RequestRange(
                        requestFrom = callerUser?.userId,
                        requestTo = to.userId
                ).toString(),
                temporary = true
        )).subscribe(RegisterRejectSuccessHandler, RegisterRejectErrorHandler))
    }

    /**
     * Disposing the composite cancels every subscription held here, and any subscription added
     * after stop is disposed at once.
     */
    override fun stop() {
        pendingRequests.clear()
        listener.onRefresh()
        disposables.dispose()
        super.stop()
    }

    /*
    ----------------------------------------------------------------------------------------------------------------------
    Private
    ----------------------------------------------------------------------------------------------------------------------
     */

    private fun getJournalServiceObservable(): Observable<UserActionJournalSource> {
        // Each new connection emits that gateway's location as the journal source, and callers
        // switch to it.
        return gatewayHelper.connections().map(GetJournalServiceFunction)
    }

    /*
    ----------------------------------------------------------------------------------------------------------------------
    Static
    ----------------------------------------------------------------------------------------------------------------------
     */
    data class RequestRange constructor(
            @SerializedName("request_from")
            var requestFrom: Int? = null,

            @SerializedName("request_to")
            var requestTo: Int? = null) {
        /**
         * The JSON string is what registerRejectAmbient stores as the entry's data.
         */
        override fun toString(): String {
            return GsonBuilder().create().toJson(this)
        }
    }

    /**
     * The handlers end in Unit so that each one has a (T) -> Unit type that can be passed to
     * subscribe. One instance is shared by all presenters.
     */
    companion object {
        internal const val defaultIndex = 0

        private val MarkAllReadSuccessHandler = { response: MeaninglessStatusResponse ->
            Logger2.debug("v", "MarkAsReadEntries Response: ${response.message}, succ: ${response.success}")
            Unit
        }

        private val MarkAllReadErrorHandler = { throwable: Throwable ->
            Logger2.debug("v", "MarkAsReadEntries failed Response: ${throwable.message}")
            Unit
        }

        private val RegisterRejectSuccessHandler = { response: UserActionJournalResponse ->
            Logger2.debug("v", "registerRejectAmbient Response: ${response.message}, success: ${response.success}")
            Unit
        }

        private val RegisterRejectErrorHandler = { throwable: Throwable ->
            Logger2.debug("v", "registerRejectAmbient Ex: ${throwable.message}")
            Unit
        }

        private val PrintStackTraceHandler = { error: Throwable ->
            error.printStackTrace()
        }

        private val GetJournalServiceFunction = { gateway: Gateway ->
            gateway.location
        }

        /**
         * Builds a new Gson on each call and serializes the whole filter list as one JSON array.
         */
        fun List<UserActionJournalFilters>.toJson(): String {
            return GsonBuilder().create().toJson(this)
        }

    }

}
