/*
 * Forwards errors from the connectivity subscription to the repository's handleError, tagged with
 * SubscribeOnBackOnlineLabel.
 */
package cyvovio

class SubscriptionErrorHandler(private val repository: WelsaFenRepository) :
    (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        repository.handleError(
            throwable,
            SubscribeOnBackOnlineLabel
        )
    }
}
