/*
 * Supplies the constant subscribeOnBackOnline tag that SubscribeOnBackOnlineErrorHandler2 passes
 * to handleError.
 */
package cyvovio

object SubscribeOnBackOnlineTag : () -> String {
    override fun invoke() = "subscribeOnBackOnline"
}
