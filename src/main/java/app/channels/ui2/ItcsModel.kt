/*
 * Holds one entry of the State's itcs list, together with its selection flag.
 */
package app.channels.ui2

data class ItcsModel(
    val id: Int,
    val selected: Boolean,
    val name: String,
    val vehicleNumber: String,
    val route: String,
    val run: String,
    val block: String
)
