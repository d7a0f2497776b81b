/*
 * Turns one list into a stream of its messages whose textAudioMessage is sendable, in list order;
 * if none qualify, the stream completes with no items.
 */
package app.messages2

import app.ui.messages.TextMessage
import io.reactivex.Observable

internal object FilterSendableMessages : (List<TextMessage>) -> Observable<TextMessage> {

    override fun invoke(messages: List<TextMessage>): Observable<TextMessage> {
        return messages
            .filter { it.textAudioMessage.isSendable() }
            .let { Observable.fromIterable(it) }
    }

}
