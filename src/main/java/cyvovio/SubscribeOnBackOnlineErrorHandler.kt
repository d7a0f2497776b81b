/*
 * Routes errors from the back-online subscription to the repository's handleError, labeled with
 * SubscribeOnBackOnlineLog.
 */
package cyvovio

internal class SubscribeOnBackOnlineErrorHandler(private val repository: WelsaFenRepository) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        repository.handleError(e, SubscribeOnBackOnlineLog)
    }
}
