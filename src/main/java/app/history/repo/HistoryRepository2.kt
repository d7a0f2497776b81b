/*
 * Builds the paged call history by combining entries cached in the history data source with two
 * backend queries: user action journal items and recorder history calls. createPager first reads
 * the cache to get the latest known dates and the highest journal id, and feeds them to both
 * queries. It then zips their first results and merges that with a Loading state that holds the
 * cached page. Each backend branch falls back to an error state on failure or after ten seconds,
 * so the zip still gets an item from each. Saving and removing cached entries are calls on the
 * data source that nothing waits for.
 */
package app.history.repo

import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalsResponse
import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.features.history_list.repository.model.ResultState
import com.norvivex.recorder.retrofit.beans.dto.AllHistoryCalls
import com.norvivex.recorder.retrofit.beans.dto.HistoryCall
import app.analytics.AutoTagLogger
import app.ambient.CallEvent
import app.ambient.BrideVelOfflineType
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.model2.Channel2
import app.provider.UserManager
import app.recorder.RecorderResult
import history2.HistoryDataSource
import history2.HistoryView
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.BiFunction
import app.tasks.MultiplexedCallback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * recorderApi may be null, and then both backend paths emit errors instead of calling it;
 * channelLookup resolves the channel id used by isFromHiddenChannel.
 */
class HistoryRepository2 (
    val firstUserId: Int,
    firstPrivate: String,
    val recorderApi: RecorderResult?,
    val historyDao: HistoryDataSource,
    val uajFeatureHelper: FeatureHelper2<CallEvent>,
    val secondSerialNumber: Int,
    serialNumber: String,
    val historyToken: String,
    val channelLookup: (channelId: Int) -> Channel2?
) : HistoryView {
    companion object {
        val logger = BrideVelOfflineType()

        /**
         * Date(0) marks "no date". Date equality compares milliseconds, so any cached call date
         * other than 0 adds a time bound to the calls query.
         */
        val EPOCH = Date(0)

        /** [EPOCH] as the history merge names it: the date of an entry that has none. */
        val EMPTY_DATE: Date get() = EPOCH

        /** [logger] as the history merge names it: the type of an offline private call notice. */
        val OFFLINE_CALL_TYPE: BrideVelOfflineType get() = logger
    }

    /** The recordings' cache directory ([historyToken]: HistoryPlayer passes the feature's cache dir there). */
    val cacheDirectory: String? get() = historyToken

    /** [cacheDirectory] as CacheWriter reads it. */
    val cacheDir: String get() = historyToken

    /** The current user ([firstUserId]). */
    val myUserId: Int get() = firstUserId

    /** The recorder server of the playable calls ([secondSerialNumber]). */
    val recorderId: Int get() = secondSerialNumber

    /** The owner key the entries are stored under ([journalId]). */
    val userName: String get() = journalId

    /** The journal feature the missed-call entries are read from ([uajFeatureHelper]). */
    val idMapSource: FeatureHelper2<CallEvent> get() = uajFeatureHelper

    /** The current user ([firstUserId]), as the journal query names it. */
    val userId: Int get() = firstUserId

    /** The date that stands for "no cached date" ([EPOCH]). */
    val defaultDate: Date get() = EPOCH

    /** The journal query's date format ([dateFormatter2]). */
    val dateFormat: SimpleDateFormat get() = dateFormatter2

    /** True for an entry of a channel hidden from the current user; the merge drops those. */
    fun isRelevant(entry: HistoryEntry): Boolean = entry.isFromHiddenChannel()

    /**
     * Used by both backend branches: a branch that emits nothing for this many seconds is replaced
     * by an Error carrying a timeout exception and an empty list.
     */
    val timeoutSeconds = 10L

    /**
     * The '+00:00' suffix is a literal, so the output is correct only because the formatter's zone
     * is set to GMT right here.
     */
    val dateFormatter2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'", Locale.ENGLISH).also { it.timeZone = TimeZone.getTimeZone("GMT") }
    /**
     * Key under which the cached entries are read, cleared, paged and removed.
     */
    val journalId = "${firstUserId}:${serialNumber}:${secondSerialNumber}"
    /**
     * Passed as the first argument of every recorder API call, here and in
     * DownloadAndCacheFunction.
     */
    val cacheKey = "TFa:${secondSerialNumber}:${firstUserId}:${firstPrivate}"

    override fun createPager(initial: Boolean, historyLimit: Int, loadedCount: Int): Flowable<ResultState<List<HistoryEntry>>> {

        // True when something was loaded but less than a full page, e.g. loadedCount 20 with
        // historyLimit 50. Then the cache is cleared and both queries run without date bounds,
        // whereas loadedCount 0, or 50 of 50, keeps the dates taken from the cache.
        val shouldSkipLoading = loadedCount != 0 && loadedCount < historyLimit

        // Filled while dateSource maps the cached entries and handed to EntriesNewerThanMapper, so
        // it holds a value only once dateSource has emitted.
        val maxJournalId = Ref.IntRef()
        val dateSource : Observable<HashMap<String, Long?>> =
            if (!shouldSkipLoading) {
                // get max uaj id and the latest cached dates
                historyDao.fetchEntries(journalId)
                    .onErrorReturn(ErrorToEmptyList)
                    .map { items: List<HistoryEntry> ->
                        HashMap<String,Long?>().also { dateMap ->
                            items.forEach {
                                // Each qualifying entry overwrites the date, so the stored value
                                // comes from the last such entry in list order, plus one second: a
                                // createdAt of 5000 ms gives 6000.
                                val entryJournalId = it.journalId
                                if(entryJournalId != null) {
                                    dateMap["uajDate"] = it.createdAt.time.plus(1000)
                                    if (entryJournalId > maxJournalId.element) {
                                        maxJournalId.element = entryJournalId
                                    }
                                }
                                if(it.playable != null) {
                                    dateMap["callDate"] = it.createdAt.time.plus(1000)
                                }
                            }

                            // Both keys are always present, and null means no cached entry of that
                            // kind.
                            if(!dateMap.containsKey("uajDate"))
                                dateMap["uajDate"] = null

                            if(!dateMap.containsKey("callDate"))
                                dateMap["callDate"] = null

                        }
                    }

            } else {
                val initialMap = HashMap<String,Long?>().apply {
                    this["uajDate"] = null
                    this["callDate"] = null
                }
                // The clear runs on its own subscription, and its completion is not awaited before
                // this map is emitted.
                Observable.just(initialMap)
                    .doOnSubscribe {
                        // start over with an empty journal table
                        historyDao.clearEntries( journalId ).subscribe()
                    }
            }

        // Feeds the date map to JournalLoader and the result to EntriesNewerThanMapper with
        // maxJournalId; a failure becomes an error state through ErrorResultMapper.
        val uajSource : Observable<ResultState<List<UserActionJournalItem>>> =
            dateSource
                .flatMap<UserActionJournalsResponse>( JournalLoader(this)::invoke )
                .map<ResultState<List<UserActionJournalItem>>> (EntriesNewerThanMapper(maxJournalId) )
                .onErrorReturn( ErrorResultMapper )
                .timeout( timeoutSeconds, TimeUnit.SECONDS, Observable.just(ResultState.Error(Exception("timeout"),emptyList<UserActionJournalItem>()) as ResultState<List<UserActionJournalItem>>) )

        // Set inside the flatMap before the request and read by the map after it, so the response
        // filter uses the same date that bounded the query; it is local to this pager.
        var lastCallDate: Long? = null
        val callsSource : Observable<ResultState<List<HistoryCall>>> =
            dateSource
                .flatMap { idMap: HashMap<String, Long?> ->
                    recorderApi?.let { api ->
                        val callDate = idMap["callDate"]
                        val date = if (callDate != null) {
                            lastCallDate = callDate
                            Date(callDate)
                        } else {
                            EPOCH
                        }
                        // Example: a cached callDate of 1,000,000 ms adds time
                        // '>=1970-01-01T00:16:40+00:00'. With no cached call the time key is left
                        // out, and only user, limit and server id are sent.
                        val params = hashMapOf("flex_user_id" to firstUserId.toString())
                        if (date != EPOCH) {
                            params["time"] = ">=${dateFormatter2.format(date)}"
                        }
                        params["limit"] = historyLimit.toString()
                        params["server_id"] = secondSerialNumber.toString()
                        api.getHistoryCalls(cacheKey, params)
                    } ?: Observable.error(Exception("Unable to requestNewItems. RecorderApi == null"))
                }
                .map<ResultState<List<HistoryCall>>> { response: Response<AllHistoryCalls> ->
                    // keep calls that are not older than the last cached call
                    val calls = response.body()?.calls?.toList()?.filter { call ->
                        val since = lastCallDate ?: EPOCH.time
                        val begin = (call.begin ?: EPOCH).time
                        // A call is kept when no date was cached, when it has no begin, or when it
                        // began at or after that date; a missing body gives an empty success.
                        since == EPOCH.time || begin == EPOCH.time || begin >= since
                    } ?: emptyList()
                    ResultState.Success(calls)
                }
                .onErrorReturn(ThrowableToEmptyListError)
                .timeout( timeoutSeconds, TimeUnit.SECONDS, Observable.just(ResultState.Error(Exception("timeout"), emptyList<HistoryCall>()) as ResultState<List<HistoryCall>>) )

        // zip uaj and calls data (zip waits for an item from each source)
        val zippedSource : Observable<ResultState<List<HistoryEntry>>> =
            Observable.zip(
                uajSource,
                callsSource,
                MultiplexedCallback(this, 0) as BiFunction<ResultState<List<UserActionJournalItem>>, ResultState<List<HistoryCall>>, ResultState<List<HistoryEntry>>>
            )
            .subscribeOn(Schedulers.io())

        // An initial load reads the whole cached table, drops entries for which
        // isFromHiddenChannel is true and keeps the last historyLimit. For example, 120 entries
        // with 5 dropped and a limit of 50 keep the final 50 of 115.
        val cachedItemSource = if(initial)
            historyDao.fetchPage(journalId,Int.MAX_VALUE,0)
            .map { items -> items.filterNot { entry -> entry.isFromHiddenChannel() }.takeLast(historyLimit) }
            else
            Observable.just(emptyList<HistoryEntry>())

        val cachedFlowable = cachedItemSource
            .toFlowable(BackpressureStrategy.BUFFER)
            .flatMap<ResultState<List<HistoryEntry>>> (
                {
                    val cachedItems : List<HistoryEntry> = it
                    AutoTagLogger.info { "getItems: cachedItems: $cachedItems" }
                    // Later pages show no cached items while loading.
                    if(!initial)
                        return@flatMap Flowable.just(ResultState.Loading(emptyList<HistoryEntry>()))
                    else
                        return@flatMap Flowable.just(ResultState.Loading(cachedItems))
                }
            )
            .onErrorReturn( ThrowableToEmptyErrorState )

        val backendFlowable = zippedSource
            .toFlowable(BackpressureStrategy.BUFFER)
            .onErrorReturn(ThrowableToEmptyResult)

        // merge emits in arrival order, so the cached Loading state and the backend result have no
        // fixed order between them; startWith makes an empty Loading come first.
        return Flowable.merge(cachedFlowable,backendFlowable)
            .startWith(ResultState.Loading(emptyList<HistoryEntry>()))
            .subscribeOn(Schedulers.io())
    }

    /**
     * The save is subscribed and not awaited, and its errors never reach the caller.
     */
    override fun showEntries( items: List<HistoryEntry> ) {
        historyDao.saveEntries(items).subscribe()
    }

    /**
     * Passes the selected page to removeEntry under this journalId; like showEntries, nothing
     * waits for it.
     */
    override fun onPageSelected(page: Int) {
        historyDao.removeEntry( journalId, page ).subscribe()
    }

    //region UajUser
    fun HistoryEntry.isFromHiddenChannel() : Boolean {
        // Emergency, individual, video and missed entries always give false; every other type
        // depends on its channel.
        return when {
            type.isEmergency -> false
            type.isIndividual -> false
            type.isVideo -> false
            type.isMissed -> false
            else -> {
                // An entry without a playable looks up channel id -1, and a channel that is not
                // found gives false. AppComponentHolder.component must be set, or the !! throws.
                val channel : Channel2? = channelLookup(playable?.channelId ?: -1)
                val user = AppComponentHolder.component!!.getComponent(UserManager::class.java).currentUser
                AutoTagLogger.debug { "isFromHiddenChannel: channel?.isHidden == true: ${channel?.isReachableFrom(user) == true} entry: ${this@isFromHiddenChannel}}" }
                // The result is what isReachableFrom reports for the current user.
                channel?.isReachableFrom(user) ?: false
            }
        }
    }
    //endregion
}
