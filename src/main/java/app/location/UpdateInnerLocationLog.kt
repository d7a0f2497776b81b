package app.location

import unnamed.LogBuilder

/**
 * Lazy log message recording whether updateInnerLocation decided to update the own location.
 */
class UpdateInnerLocationLog(val shouldUpdateOwnLocation: Boolean) : () -> String {
    override fun invoke(): String {
        return LogBuilder.start("updateInnerLocation: shouldUpdateOwnLocation=")
            .append(shouldUpdateOwnLocation)
            .toString()
    }
}
