/*
 * Builds failure text from the exception's toString only when invoked.
 */
package app.device

class LedNotifyFailure(private val exception: Exception) : () -> Any {
    override fun invoke(): Any =
        "notifyLed failed: $exception"
}
