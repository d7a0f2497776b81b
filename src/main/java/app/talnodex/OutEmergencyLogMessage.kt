package app.talnodex

import unnamed.LogBuilder

/**
 * The flag is nullable, so a missing value is appended to the message as is.
 */
class OutEmergencyLogMessage internal constructor(
    private val outEmergency: Boolean?
) : () -> String {
    
    override fun invoke(): String {
        return LogBuilder.begin("init outEmergency=")
            .append(outEmergency)
            .toString()
    }
}
