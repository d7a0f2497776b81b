package app.messages2

import app.ui.messages.TextMessage
import io.reactivex.functions.Predicate

/**
 * Lets every message through to the download step.
 */
internal object AcceptAllMessages : Predicate<TextMessage> {
    override fun test(message: TextMessage): Boolean = true
}
