/*
 * Builds a debug line showing whether the emergency button is visible.
 */
package app.talnodex

class ShowEmergencyButtonLogMessage internal constructor(
    private val visible: Boolean
) : () -> String {
    
    override fun invoke(): String {
        return StringBuilder("showEmergencyButton ")
            .append(visible)
            .toString()
    }
}
