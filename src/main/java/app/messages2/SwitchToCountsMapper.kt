package app.messages2

import app.ui.messages.MessageListItem
import io.reactivex.Observable

/**
 * On each source emission, applies the retention range and returns a snapshot of the chats; the
 * emitted list itself is ignored.
 */
class SwitchToCountsMapper(private val owner: ObserveCountsUseCase,
private val maxCount: Int, private val maxRange: Int
) : (Any) -> Observable<List<MessageListItem>> {

    override fun invoke(t: Any): Observable<List<MessageListItem>> {
        // The store is prepared before the filter is set, so the snapshot is built under the new
        // range.
        owner.transferRepository.prepare()
        owner.transferRepository.setActiveChatId(maxRange)
        return Observable.just(owner.transferRepository.chats)
    }
}
