package app.messages2

import app.ui.messages.TextMessage
import io.reactivex.functions.BiPredicate

/**
 * Treats two messages as the same when TextMessage.equals does (id, routing, state and transfer
 * state), so an unchanged message is not downloaded twice in a row.
 */
internal object MessageChangedComparator : BiPredicate<TextMessage, TextMessage> {
    override fun test(previous: TextMessage, current: TextMessage): Boolean = previous == current
}
