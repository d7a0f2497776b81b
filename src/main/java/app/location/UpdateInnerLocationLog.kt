/*
 * Lazily formats the shouldUpdateOwnLocation flag for the updateInnerLocation log.
 */
package app.location

class UpdateInnerLocationLog(val shouldUpdateOwnLocation: Boolean) : () -> String {
    override fun invoke(): String {
        return StringBuilder("updateInnerLocation: shouldUpdateOwnLocation=")
            .append(shouldUpdateOwnLocation)
            .toString()
    }
}
