package app.callflow

import unnamed.LogBuilder

/**
 * Log line for a dynamic call on the current user's channel.
 */
object DynamicCallLog : () -> String {
    override fun invoke(): String = LogBuilder.start("HANDLER dynamicCallObservable").toString()
}
