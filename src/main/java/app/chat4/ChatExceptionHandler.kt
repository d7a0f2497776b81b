package app.chat4

import app.analytics.SilentCrashHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlinx.coroutines.CoroutineExceptionHandler

class ChatExceptionHandler(
    private val chatManager: ChatManager,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
    CoroutineExceptionHandler {
    /**
     * Reports the exception silently, then publishes it as UnknownChatError so observers see the
     * failure.
     */
    override fun n(throwable: Throwable) {
        SilentCrashHandler(throwable)
        chatManager.errors.c(UnknownChatError(throwable))
    }
}
