/*
 * Asks a MapFeature for one user's map action; if it returns one, the callback receives it, and
 * null skips the callback.
 */
package app.channels.ui2

import app.context.FeatureMenuItem
import features.map.actions.MapFeature
import app.model2.UserEntry

class UserLookupCallback(
    private val user: UserEntry,
    private val callback: (FeatureMenuItem) -> Unit
) : (MapFeature) -> Unit {

    override operator fun invoke(feature: MapFeature) {
        val action = feature.userMapAction(user) ?: return
        callback.invoke(action)
    }
}
