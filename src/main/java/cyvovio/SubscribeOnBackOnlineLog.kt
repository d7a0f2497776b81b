/*
 * Supplies the same fixed label as BackOnlineLogMessage for handleError calls.
 */
package cyvovio

internal object SubscribeOnBackOnlineLog : () -> String {
    override fun invoke(): String = "subscribeOnBackOnline"
}
