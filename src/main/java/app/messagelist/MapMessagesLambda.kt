/*
 * Passes each message through MessageUiMapperLambda and emits the collected list once. An empty
 * input emits an empty list.
 */
package app.messagelist

import app.ui.messages.TextMessage
import io.reactivex.Observable

object MapMessagesLambda : Function1<List<TextMessage>, Observable<List<TextMessage>>> {
    override operator fun invoke(messageList: List<TextMessage>): Observable<List<TextMessage>> {
        return Observable.fromIterable(messageList)
            .map(MessageUiMapperLambda)
            .toList().toObservable()
    }
}
