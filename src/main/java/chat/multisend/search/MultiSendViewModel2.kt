/*
 * Builds the receiver list for multi-send. The search text and the sort type combine into a filter
 * pair, and each pair filters the queued items and the visible users again, then merges both lists
 * through BuildItemsFunction into itemsLiveData. The sort type is read from settings for the
 * current user and read again whenever that user's preference key changes; the same subject also
 * drives sortedLiveData. The allow_msg config value is copied into allowMsgState. Subscriptions go
 * into disposables, and the preference listener is registered in init and unregistered in
 * onCleared.
 */
package chat.multisend.search

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import app.analytics.AutoTagLogger
import app.channel.DownloadTask
import app.di.AppComponentHolder
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import app.messages2.ConfigObservable
import app.model.BaseItem as ItemEntity
import app.model.ListEntry
import app.provider.UserManager
import com.norvivex.flex.SettingsStore
import settings.Settings.SortType
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class MultiSendViewModel2(
    val settingsRepo: SettingsStore,
    val schedulers: SchedulerProvider,
    configObservable: ConfigObservable
) : BaseViewModel(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Resolved once at construction; the !! throws if the component holder has no component yet.
     */
    val itemRepository = AppComponentHolder.component!!.getComponent(DownloadTask::class.java)
    val filterRepository = AppComponentHolder.component!!.getComponent(UserManager::class.java)

    /**
     * The "" default means the first list appears after the 400 ms debounce with an empty query,
     * without waiting for user input.
     */
    val searchTextSubject = BehaviorSubject.createDefault("")
    /**
     * Seeded with the stored sort type so combineLatest has a sort value from the start.
     */
    val sortSubject = BehaviorSubject.createDefault(settingsRepo.getReceiversListSortType(filterRepository.currentUser.userId))

    val itemsLiveData = MutableLiveData<List<ListEntry>>()
    /**
     * The same object as itemsLiveData, not a copy.
     */
    val items = itemsLiveData

    val sortedLiveData = MutableLiveData<Boolean>()
    val sorted = sortedLiveData

    val allowMsgState = MutableLiveData<Boolean>()

    init {
        // Any sort other than INDEX_ASC counts as "sorted"
        val sortedStream: Observable<Boolean> = sortSubject.map { sortType ->
            sortType != SortType.INDEX_ASC
        }

        AutoTagLogger.debug { "init" }

        // Trimming before distinctUntilChanged means "ab" followed by "ab " produces only one
        // query.
        val debouncedSearchText = searchTextSubject
            .debounce(400L, TimeUnit.MILLISECONDS, schedulers.computation2())
            .map { it.trim() }
            .distinctUntilChanged()

        val distinctSort = sortSubject.distinctUntilChanged()

        // Emits only after both streams have produced a value, then again on each change to either
        // of them.
        val filterStream: Observable<Pair<String, SortType>> = Observable.combineLatest(
            debouncedSearchText,
            distinctSort
        ) { searchText, sortType ->
            AutoTagLogger.debug { StringBuilder("init filter ").append(searchText).append(' ').append(sortType).toString() }
            Pair(searchText, sortType)
        }

        // switchMap disposes the previous inner build when a new filter pair arrives, so an older
        // result cannot overwrite a newer one.
        val itemsStream = filterStream.switchMap { filters ->
            val filteredItems = Observable.fromIterable(itemRepository.queued)
                .filter(ChannelNameFilter(filters.first)::invoke)
                .map(ChannelModelMapper::invoke)
                .toList()
                .toObservable()
            val filteredUsers = Observable.fromIterable(filterRepository.visibleUsers)
                .filter(NameMatchFilter(filters.first)::invoke)
                .map(ChannelItemMapper::invoke)
                .toList()
                .toObservable()
            // Each side emits exactly one list, so zip emits once per filter pair and hands
            // BuildItemsFunction the current sort type.
            Observable.zip(
                filteredItems,
                filteredUsers,
                BuildItemsFunction(this, filters.second)::invoke
            )
        }
            .subscribeOn(schedulers.io2())
            .observeOn(schedulers.mainThread())

        // Results arrive on the main thread before the value is set; an error goes to
        // StartupErrorLogger and ends this subscription for good.
        val itemsDisposable = itemsStream.subscribe(
            { itemList ->
                AutoTagLogger.debug { StringBuilder("init items.size=").append(itemList.size).toString() }
                itemsLiveData.value = itemList
            },
            StartupErrorLogger::invoke
        )
        disposables.add(itemsDisposable)

        // Not deduplicated, so re-emitting the same sort type sets the same sorted flag again.
        val sortedStreamObs = sortedStream.subscribeOn(schedulers.io2()).observeOn(schedulers.mainThread())
        val sortedDisposable = sortedStreamObs.subscribe(
            { sortedFlag ->
                AutoTagLogger.debug { StringBuilder("init sorted=").append(sortedFlag).toString() }
                sortedLiveData.value = sortedFlag
            },
            StartupErrorLogger::invoke
        )
        disposables.add(sortedDisposable)

        settingsRepo.getPreferences(AppComponentHolder.context).registerOnSharedPreferenceChangeListener(this)

        // Copies the allow_msg config value into allowMsgState; errors go to ThrowableReporter.
        val allowMsgObs = configObservable.execute(ConfigObservable.ConfigParams("allow_msg"))
        val allowMsgDisposable = allowMsgObs.subscribe({ value ->
            allowMsgState.value = value
        }, ThrowableReporter::invoke)
        disposables.add(allowMsgDisposable)
    }

    /**
     * INDEX_ASC, NONE and the other sort types keep the given order.
     */
    fun sortItems(items: List<ItemEntity>, sortType: SortType): List<ItemEntity> {
        // Example: ID_DESC with ids 1, 3, 2 gives 3, 2, 1; sortedWith is stable, so items with
        // equal keys keep their input order.
        return when (sortType) {
            SortType.ID_ASC -> items.sortedWith(FirstFieldAscComparator)
            SortType.ID_DESC -> items.sortedWith(FirstFieldDescComparator)
            SortType.NAME_ASC -> items.sortedWith(SecondFieldAscComparator)
            SortType.NAME_DESC -> items.sortedWith(SecondFieldDescComparator)
            else -> items
        }
    }

    /**
     * Removes the listener registered in init, so preference changes stop reaching a cleared
     * model.
     */
    override fun onCleared() {
        AutoTagLogger.info { "onCleared" }
        super.onCleared()
        settingsRepo.getPreferences(AppComponentHolder.context).unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        // Only the receivers sort key of the current user triggers a reload; other
        // preference changes are ignored.
        if (key == settingsRepo.getReceiversListSortKey(filterRepository.currentUser.userId)) {
            AutoTagLogger.debug { "onSharedPreferenceChanged" }
            // distinctSort ignores an unchanged value here, but sortedStream still re-emits its
            // flag.
            sortSubject.onNext(settingsRepo.getReceiversListSortType(filterRepository.currentUser.userId))
        }
    }
}
