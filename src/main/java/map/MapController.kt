/*
 * Operations the map handlers call to add, update, remove and reset user markers.
 */
package map

interface MapController {

    fun updateUser(user: MapUser, removeEmergency: Boolean = false)

    fun setSelfUser(user: MapUser)

    fun reset()

    fun isUserVisible(userId: Int): Boolean

    fun removeUser(user: MapUser)
}
