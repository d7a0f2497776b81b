/*
 * Forwards a Throwable to repository.handleError with the subscribeOnBackOnline tag, as the error
 * callback for the pending-points wait.
 */
package cyvovio

class SubscribeOnBackOnlineErrorHandler2(@JvmField val repository: WelsaFenRepository) :
    (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        repository.handleError(e, SubscribeOnBackOnlineTag)
    }
}
