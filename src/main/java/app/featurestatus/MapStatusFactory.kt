package app.featurestatus

import android.content.res.Resources
import app.features.FeatureManager
import app.provider.UserManager
import app.settings.SettingsStore
import com.norvivex.flex.novatek.R
import ui.tree.GroupNode
import ui.tree.SwitchNode
import ui.tree.ValueNode

/**
 * Builds the read-only map category of the feature status tree: one switch per map feature, with
 * value rows under some of them.
 */
internal class MapStatusFactory(
    private val featureManager: FeatureManager,
    private val userManager: UserManager,
    private val settings: SettingsStore,
    private val resources: Resources,
) : StatusCategoryFactory {
    override fun create(): GroupNode {
        // The geodata provider row has an always-true condition, so it shows the stored setting
        // whatever the switch state is.
        val map = SwitchNode(
            titleRes = R.string.features_status_map_subcategory_map,
            children = listOf(
                ValueNode(
                    titleRes = R.string.features_status_map_map_subfeature_geodata_provider,
                    summary = { settings.uiGeodataProvider.value },
                    enabledCondition = { true },
                ),
            ),
            enabledCondition = { featureManager.isFeatureEnabled(MapFeature::class.java) },
        ).apply { attachChildren() }

        // Guard tours has no child rows, so only the on/off state is shown.
        val pelleTia = SwitchNode(
            titleRes = R.string.features_status_map_subcategory_pelletia,
            enabledCondition = { featureManager.isFeatureEnabled(PelleTiaFeature::class.java) },
        )

        val sharing = SwitchNode(
            titleRes = R.string.features_status_map_subcategory_sharing,
            children = listOf(
                run {
                    ValueNode(
                        titleRes = R.string.features_status_map_sharing_subfeature_interval,
                        summary = {
                            resources.getIntervalSummary(this@MapStatusFactory.settings.remoteTrackingInterval.value)
                        },
                        enabledCondition = { true },
                    )
                },
                run {
                    // This row and the privacy row pass no enabledCondition, so they take the
                    // ValueNode default; the current user is read each time the summary is
                    // evaluated.
                    ValueNode(
                        titleRes = R.string.features_status_map_sharing_subfeature_share_on_ptt,
                        summary = {
                            val current = userManager.getCurrentUser()
                            isLocationSharedOnPtt(current).toString()
                        },
                    )
                },
                run {
                    ValueNode(
                        titleRes = R.string.features_status_map_sharing_subfeature_privacy,
                        summary = {
                            val current = userManager.getCurrentUser()
                            getLocationPrivacy(current).toString()
                        },
                    )
                },
            ),
            false,
            enabledCondition = { featureManager.isFeatureEnabled(LocationSharingFeature::class.java) },
        ).apply { attachChildren() }

        return GroupNode(
            titleRes = R.string.features_status_category_map,
            children = listOf(map, pelleTia, sharing),
        ).apply { attachChildren() }
    }
}
