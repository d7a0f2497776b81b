/*
 * Builds the channels group of the feature status tree. Each call makes a fresh group with three
 * switch rows whose on-state comes from condition objects that hold this factory. Once the group
 * exists, each row's parent is set to it, so rows can reach the group that holds them.
 */
package app.featurestatus

import app.features.FeatureManager
import com.norvivex.flex.novatek.R
import ui.tree.GroupNode
import ui.tree.SwitchNode

/**
 * Channels category: the channel list, zones and multi-listening, each shown by the state of its
 * own feature.
 */
class ChannelsCategoryFactory(
    val featureManager: FeatureManager
) : StatusCategoryFactory {

    /**
     * Nothing is cached, so two calls give two separate trees, each with its own parent links.
     */
    override fun create(): GroupNode =
        GroupNode(
            titleRes = R.string.features_status_category_channels,
            children = listOf(
                SwitchNode(
                    titleRes = R.string.features_status_channels_subcategory_list,
                    enabledCondition = ProviderFeatureLambda(this@ChannelsCategoryFactory)
                ),
                SwitchNode(
                    titleRes = R.string.features_status_channels_subcategory_zones,
                    enabledCondition = BelveVoFeatureLambda(this@ChannelsCategoryFactory)
                ),
                SwitchNode(
                    titleRes = R.string.features_status_channels_subcategory_multi_listening,
                    enabledCondition = MineNixFeatureLambda(this@ChannelsCategoryFactory)
                )
            )
        ).also { group -> group.children.forEach { it.parent = group } }
}
