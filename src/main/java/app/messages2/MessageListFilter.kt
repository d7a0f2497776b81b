/*
 * Turns a list into an Observable that emits one list holding, in original order, only the
 * messages MessageMatchPredicate accepts; empty input emits an empty list.
 */
package app.messages2

import app.ui.messages.TextMessage
import io.reactivex.Observable

class MessageListFilter(
    private val owner: SyncUseCase,
    private val ageLimit: Int
) : Function1<List<TextMessage>, Observable<List<TextMessage>>> {
    override fun invoke(list: List<TextMessage>): Observable<List<TextMessage>> {
        return Observable.fromIterable(list)
            .filter(MessageMatchPredicate(owner, ageLimit))
            .toList()
            .toObservable()
    }
}
