/*
 * Resolves a call recording inside a ResultState chain: an earlier success passes through
 * unchanged, and any other state starts a download from the owning repository's recorder API. The
 * download result goes to CacheWriter for this call id, then through ErrorRecoveryMapper, which
 * turns an error that still carries data into a success.
 */
package app.history.repo

import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.features.history_list.repository.model.ResultState
import io.reactivex.Observable

class DownloadAndCacheFunction(
    private val owner: HistoryRepository2,
    private val item: HistoryEntry,
    private val callId: Int,
    private val shouldHash: Boolean,
) : (ResultState<Any?>) -> Observable<ResultState<Any?>> {
    override fun invoke(previousState: ResultState<Any?>): Observable<ResultState<Any?>> {
        // Stops a state that is already resolved from downloading again.
        return if (previousState is ResultState.Success) {
            Observable.just(previousState)
        } else {
            downloadAndCache(owner,item,callId,shouldHash)
        }
    }

    private fun downloadAndCache(historyRepository2: HistoryRepository2, item: HistoryEntry, callId: Int, shouldHash: Boolean) : Observable<ResultState<Any?>> {
        val serverId: Int? = item.playable?.serverId
        return if (serverId != null) {
            with(historyRepository2) {
                // A missing recorder API yields an error Observable instead of a download.
                recorderApi
                    ?.download(
                        cacheKey,
                        if (shouldHash) "2" else "",
                        serverId,
                        callId,
                        firstUserId
                    )
                    ?.flatMap<ResultState<Any?>>(CacheWriter(historyRepository2,callId)::invoke)
                    ?.map(ErrorRecoveryMapper)
                    ?: Observable.error(Exception("Unable to downloadAndCache. RecorderApi == null"))
            }
        } else {
            // Emitted directly, so ErrorRecoveryMapper never turns it into a success, even though
            // its empty byte array is non-null data.
            Observable.just(
                ResultState.Error(
                    Exception("Error downloading file. serverId == null"),
                    ByteArray(0) as Any?
                )
            )
        }
    }
}
