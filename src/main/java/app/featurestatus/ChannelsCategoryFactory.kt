package app.featurestatus

import app.features.FeatureManager
import com.norvivex.flex.novatek.R
import ui.tree.GroupNode
import ui.tree.SwitchNode

/**
 * Channels category; zones and multi-listening both depend on the same ChannelService feature, so
 * they always show the same state.
 */
class ChannelsCategoryFactory(
    private val featureManager: FeatureManager
) : StatusCategoryFactory {

    /**
     * Parents are assigned after construction because subnodes exist before the group does.
     */
    override fun create(): GroupNode =
        GroupNode(
            textRes = R.string.features_status_category_channels,
            subnodes = listOf(
                SwitchNode(
                    textRes = R.string.features_status_channels_subcategory_list,
                    enabledCondition = {
                        featureManager.isFeatureEnabled(ProviderFeature::class.java)
                    }
                ),
                SwitchNode(
                    textRes = R.string.features_status_channels_subcategory_zones,
                    enabledCondition = {
                        featureManager.isFeatureEnabled(ChannelService::class.java)
                    }
                ),
                SwitchNode(
                    textRes = R.string.features_status_channels_subcategory_multi_listening,
                    enabledCondition = {
                        featureManager.isFeatureEnabled(ChannelService::class.java)
                    }
                )
            )
        ).also { group -> group.subnodes.forEach { it.setParent(group) } }
}
