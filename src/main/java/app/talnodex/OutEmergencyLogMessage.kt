/*
 * Builds the outEmergency debug line; a null flag is appended as the text "null".
 */
package app.talnodex

class OutEmergencyLogMessage internal constructor(
    private val outEmergency: Boolean?
) : () -> String {
    
    override fun invoke(): String {
        return StringBuilder("init outEmergency=")
            .append(outEmergency)
            .toString()
    }
}
