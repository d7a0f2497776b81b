/*
 * Forwards subscription errors to the repository's handleError, labeled with the
 * SubscribeWelsaFenLiteLog message text.
 */
package cyvovio

internal class SubscribeTodoTasksErrorHandler(private val repository: WelsaFenRepository) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        repository.handleError(e, SubscribeWelsaFenLiteLog)
    }
}
