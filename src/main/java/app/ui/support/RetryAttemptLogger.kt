/*
 * Builds a retry log message from the shared counter.
 */
package app.ui.support

import kotlin.jvm.internal.Ref

class RetryAttemptLogger(
    val retryCount: Ref.IntRef,
    val maxRetries: Int
): Function0<String> {
    /**
     * The count is read when the message is built, so the value is current at that time.
     */
    override fun invoke(): String {
        return "retryWithDelay retryCount=${retryCount.element} max=$maxRetries"
    }
}
