/*
 * Forwards a chosen map user to the fragment's map view model by selecting that user's id.
 */
package map.fragment

import map.MapUser

class UserClickListener(private val owner: MapFragment) : (MapUser) -> Unit {
    override fun invoke(user: MapUser) {
        val mapUser: MapUser = user
        owner.mapViewModel.selectUser(mapUser.id)
    }
}
