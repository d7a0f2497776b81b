/*
 * Builds the same retry message from the shared counter.
 */
package app.ui.support

import kotlin.jvm.internal.Ref

class RetryCountLogger(
    val retryCount: Ref.IntRef,
    val maxRetries: Int
): Function0<String> {
    /**
     * The counter's value is read only when the message is built.
     */
    override fun invoke(): String {
        return "retryWithDelay retryCount=${retryCount.element} max=$maxRetries"
    }
}
