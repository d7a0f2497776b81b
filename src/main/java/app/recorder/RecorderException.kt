/*
 * Lazy log-message supplier that formats a failed recorder call's exception into text.
 */
package app.recorder

class RecorderException(private val exception: Exception) : () -> String {

    override fun invoke(): String {
        return "recorderApi failed: $exception"
    }
}
