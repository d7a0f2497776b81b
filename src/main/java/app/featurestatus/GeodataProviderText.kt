package app.featurestatus

import app.model2.getMpenOrDefault
import com.norvivex.flex.AppSettings
import com.norvivex.flex.novatek.R

internal class GeodataProviderText(param: MonitorFeatureSource) : () -> String {
    private val owner: MonitorFeatureSource = param

    /**
     * The when has no else branch, so it must cover every MapPolicyEnforcementName value; adding a
     * value will fail to compile here until a label is added. The value is resolved from the
     * current user and settings on each call.
     */
    override fun invoke(): String {
        return when(getMpenOrDefault(owner.userManager.getCurrentUser(), owner.settings)) {
            AppSettings.MapPolicyEnforcementName.MAPBOX ->
                owner.resources.getString(R.string.features_status_map_map_subfeature_geodata_provider_value_mapbox)

            AppSettings.MapPolicyEnforcementName.OSM ->
                owner.resources.getString(R.string.features_status_map_map_subfeature_geodata_provider_value_osm)

            AppSettings.MapPolicyEnforcementName.GOOGLE ->
                owner.resources.getString(R.string.features_status_map_map_subfeature_geodata_provider_value_google)
        }
    }

}
