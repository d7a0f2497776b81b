package app.messages2

import app.ui.messages.TextMessage
import io.reactivex.Observable

/**
 * Keeps the messages of a loaded page that are younger than the message history range.
 */
internal class MatchingMessagesMapper(
    private val owner: LoadPageByIdUseCase,
    private val range: Int
) : (List<TextMessage>) -> Observable<List<TextMessage>> {
    override fun invoke(messages: List<TextMessage>): Observable<List<TextMessage>> =
        Observable.just(messages.filter { owner.cache.isWithin(it.timestamp, range) })
}
