/*
 * Formats the sharing interval string with the current user's slTimeRaw, passed as given without
 * parsing, read through the map factory's userManager on every call.
 */
package app.featurestatus

import app.model2.slTimeRaw
import app.provider.UserManager
import com.norvivex.flex.novatek.R

internal class MapSharingIntervalText(param: MapStatusFactory) : () -> String {
    private val owner: MapStatusFactory = param

    override fun invoke(): String {
        val userManager: UserManager = owner.userManager
        return owner.resources.getString(R.string.features_status_map_sharing_subfeature_interval_value, userManager.currentUser.slTimeRaw)
    }

}
