package app.callflow

import unnamed.LogBuilder

/**
 * Log line for a user update passed on to the state machine.
 */
object UserUpdateLog : () -> String {
    override fun invoke(): String = LogBuilder.start("HANDLER userStateObservable").toString()
}
