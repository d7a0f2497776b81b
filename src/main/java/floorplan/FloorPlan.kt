/*
 * Holds one floor's number, name, coordinate lists and plan file URI.
 */
package floorplan

import android.net.Uri

data class FloorPlan(val floor: Int, val name: String, val coordinates: List<List<Double>>, val fileUri:Uri)
