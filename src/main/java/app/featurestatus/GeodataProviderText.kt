/*
 * Maps the current user's map type to a localized geodata provider name, with one string resource
 * for each MapType branch.
 */
package app.featurestatus

import app.model2.mpenOrDefault
import com.norvivex.flex.MapType
import com.norvivex.flex.novatek.R

internal class GeodataProviderText(param: MapStatusFactory) : () -> String {
    private val owner: MapStatusFactory = param

    override fun invoke(): String {
        // With no else branch, this when compiles only while its branches cover every MapType
        // value, so adding a type needs a branch here.
        return when(owner.userManager.currentUser.mpenOrDefault(owner.settings)) {
            MapType.MAPBOX ->
                owner.resources.getString(R.string.features_status_map_map_subfeature_geodata_provider_value_mapbox)

            MapType.OSM ->
                owner.resources.getString(R.string.features_status_map_map_subfeature_geodata_provider_value_osm)

            MapType.GOOGLE ->
                owner.resources.getString(R.string.features_status_map_map_subfeature_geodata_provider_value_google)
        }
    }

}
