package app.callflow

/**
 * Log line for a dynamic call on the current user's channel.
 */
object DynamicCallLog : () -> String {
    override fun invoke(): String = StringBuilder("HANDLER dynamicCallObservable").toString()
}
