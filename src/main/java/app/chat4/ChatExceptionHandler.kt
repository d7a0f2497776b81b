/*
 * Coroutine exception handler that passes each uncaught throwable to SilentCrashHandler and then
 * offers it, wrapped as UnknownChatError, to the manager's errors flow without suspending.
 */
package app.chat4

import app.analytics.SilentCrashHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ChatExceptionHandler(
    private val chatManager: ChatManager,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        SilentCrashHandler(throwable)
        chatManager.errors.tryEmit(UnknownChatError(throwable))
    }
}
