/*
 * Builds the log text for selecting a beacon, quoting the given id.
 */
package app.beacon9

class SelectBeaconByIdMessage(
    private val id: String
) : () -> Any {

    override fun invoke(): Any {
        return "selectBeaconById: id: `$id`"
    }
}
