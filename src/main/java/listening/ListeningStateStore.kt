/*
 * Caches user and channel call states in two BehaviorSubjects seeded with empty lists, so
 * synchronous lookups always find a list and fall back to CallState.NONE for unknown ids. The
 * Single loaders read a first snapshot on the io2 scheduler and write it into the matching
 * subject. The setters send a change to their source and, on completion, start a stream through
 * kind 0 of ActionTaskRunnable or SwitchTaskRunnable that keeps that subject current. Those
 * subscriptions all go into disposables, which a transition to Logout clears along with both
 * caches.
 */
package listening

import android.annotation.SuppressLint
import connection.ConnectionApi
import connection.ConnectionInfo
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.mute.store.ChannelStateSource
import app.mute.store.UserStateSource
import app.list2.CallState
import app.list2.ParticipantList
import listening.groups.ListeningGroupsSource
import app.diff2.SchedulerProvider
import app.userlist2.EmptyTask
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.internal.observers.CallbackCompletableObserver

/**
 * The init subscription's Disposable is not kept, and this suppresses the lint check about the
 * unused result.
 */
@SuppressLint("CheckResult")
class ListeningStateStore(
    val remoteSource: ListeningGroupsSource,
    val channelSource: ChannelStateSource,
    val userSource: UserStateSource,
    connectionApi: ConnectionApi,
    val scheduler: SchedulerProvider,
) : ParticipantList {

    val userStates: BehaviorSubject<List<Pair<Int, CallState>>> = BehaviorSubject.createDefault(emptyList())
    val channelStates: BehaviorSubject<List<Pair<Int, CallState>>> = BehaviorSubject.createDefault(emptyList())
    val disposables: CompositeDisposable = CompositeDisposable()

    init {
        // Drop all subscriptions and cached states once the connection logs out.
        connectionApi.observeStates()
            .map { info -> info.state == ConnectionInfo.ConnectionState.Logout }
            .distinctUntilChanged()
            .filter { loggedOut -> loggedOut }
            .subscribe({
                // clear() disposes the current subscriptions but leaves the composite usable, so
                // setters called after logout can still add to it.
                disposables.clear()
                userStates.onNext(emptyList())
                channelStates.onNext(emptyList())
            }, { SilentCrashHandler(it) })
    }

    override fun getItemsLiveData(): Single<List<Pair<Int, CallState>>> {
        // Takes only the first emission, or an empty list if the stream completes without one, and
        // caches it in userStates.
        return userSource.mutedUsers.first(emptyList())
            .subscribeOn(scheduler.io2())
            .doOnSuccess(userStates::onNext)
    }

    /**
     * Looks up the cached user states (a user id, as MuteManager's user listener asks); ids that are absent resolve to CallState.NONE.
     */
    override fun removeItemAt(userId: Int): CallState {
        // For example, with userStates holding [(5, s)], id 5 gives s and id 7 gives
        // CallState.NONE. The !! holds because the subject was created with a default value.
        return userStates.value!!.firstOrNull { it.first == userId }?.second ?: CallState.NONE
    }

    /**
     * Looks up the cached channel states (a channel id, as every caller asks); ids that are absent resolve to CallState.NONE.
     */
    override fun getItemAt(channelId: Int): CallState {
        return channelStates.value!!.firstOrNull { it.first == channelId }?.second ?: CallState.NONE
    }

    override fun addItem(channelId: Int, state: CallState) {
        AutoTagLogger.info { "setDormeTia: channelId=${channelId}, state=${state}" }
        val completable = channelSource.setChannelState(channelId, state)
            .subscribeOn(scheduler.io2())
            .doOnComplete(ActionTaskRunnable(this, 0))
        val observer = CallbackCompletableObserver({ SilentCrashHandler(it) }, EmptyTask.INSTANCE)
        completable.subscribe(observer)
        // Registering the observer lets a logout clear cancel a write that is still in flight.
        disposables.plusAssign(observer)
    }

    override fun setItem(userId: Int, state: CallState) {
        AutoTagLogger.info { "setUserListening: userId=${userId}, state=${state}" }
        val completable = userSource.setUserState(userId, state)
            .subscribeOn(scheduler.io2())
            .doOnComplete(SwitchTaskRunnable(this, 0))
        val observer = CallbackCompletableObserver({ SilentCrashHandler(it) }, EmptyTask.INSTANCE)
        completable.subscribe(observer)
        disposables.plusAssign(observer)
    }

    /**
     * Returns the cached snapshot without fetching. It is empty until a loader or stream has
     * filled it.
     */
    override fun getActiveItems(): List<Pair<Int, CallState>> {
        return channelStates.value!!
    }

    override fun getActiveItemsLiveData(): Single<List<Pair<Int, CallState>>> {
        // switchMap drops a pending remote listing whenever a new local list arrives, and first()
        // then keeps only the first merged result.
        return channelSource.channelStates
            .switchMap { localStates ->
                remoteSource.listGroups()
                    .map { remoteListening ->
                        // Remote entries override the local ones for the same id.
                        val mutedList = localStates.toMap().toMutableMap()
                        // For example, local [(1,a),(2,b)] and remote [(2,c),(3,d)] give
                        // [(1,a),(2,c),(3,d)]. The map keeps the local order and adds new remote
                        // ids at the end.
                        for (pair in remoteListening) {
                            mutedList[pair.first] = pair.second
                        }
                        mutedList.toList()
                    }
            }
            .first(emptyList())
            .subscribeOn(scheduler.io2())
            .doOnSuccess(channelStates::onNext)
    }

    override fun getItems(): List<Pair<Int, CallState>> {
        return userStates.value!!
    }
}
