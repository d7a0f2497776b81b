/*
 * Supplies the constant text "subscribeOnBackOnline" as a lazily built log message.
 */
package cyvovio

internal object BackOnlineLogMessage : () -> String {
    override fun invoke(): String = "subscribeOnBackOnline"
}
