/*
 * Singleton supplier of the fixed label that tags failures of the connectivity subscription.
 */
package cyvovio

object SubscribeOnBackOnlineLabel: () -> String {
    override fun invoke(): String {
        return "subscribeOnBackOnline"
    }
}
