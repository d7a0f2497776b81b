/*
 * Lazily formats a business error event for logging.
 */
package welsafen

import app.errors.ErrorEvent

class BusinessThrowableLog(private val exception: ErrorEvent): () -> Any? {
    override fun invoke() = "processBusinessThrowable: exception=$exception"
}
