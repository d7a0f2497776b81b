package app.callflow

/**
 * Log line for a user update passed on to the state machine.
 */
object UserUpdateLog : () -> String {
    override fun invoke(): String = StringBuilder("HANDLER userStateObservable").toString()
}
