/*
 * Applies MessageSideEffect to every message through an RxJava Observable and blocks until the
 * resulting list is collected.
 */
package app.messagelist

import io.reactivex.Observable

object MapToListFunction : (List<ChatMessage>) -> List<ChatMessage> {

    override fun invoke(messages: List<ChatMessage>): List<ChatMessage> =
        Observable.fromIterable(messages)
            .map(MessageSideEffect)
            .toList()
            .blockingGet()

}
