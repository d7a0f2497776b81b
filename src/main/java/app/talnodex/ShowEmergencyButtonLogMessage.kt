package app.talnodex

import unnamed.LogBuilder

/**
 * Lazy log text recording whether the emergency button is shown.
 */
class ShowEmergencyButtonLogMessage internal constructor(
    private val visible: Boolean
) : () -> String {
    
    override fun invoke(): String {
        return LogBuilder.begin("showEmergencyButton ")
            .append(visible)
            .toString()
    }
}
