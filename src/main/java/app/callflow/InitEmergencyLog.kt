package app.callflow

import unnamed.LogBuilder

class InitEmergencyLog(
    val emergency: Boolean?
) : () -> Any {
    /**
     * A null flag is appended as is to the log text.
     */
    override fun invoke(): Any {
        return LogBuilder.create("init emergency=").append(emergency).toString()
    }
}
