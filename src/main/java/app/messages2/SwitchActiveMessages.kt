/*
 * Ignores its Boolean argument and switches to the repository's new-message lists, turning each
 * list into a stream of its sendable messages.
 */
package app.messages2

import app.ui.messages.TextMessage
import io.reactivex.Observable

internal class SwitchActiveMessages(
    private val owner: ListenNewIncomingMessagesUseCase
) : (Boolean) -> Observable<TextMessage> {

    override fun invoke(it: Boolean): Observable<TextMessage> {
        return owner.repository.observeNewMessages()
            .switchMap { FilterSendableMessages(it) }
    }

}
