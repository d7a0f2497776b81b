/*
 * Builds the Map category of the feature status tree: one group holding three switch nodes, for
 * map, pelleTia and sharing. Each switch's enabled state and most row values come from small
 * function objects that receive this factory as their owner, so they are evaluated against its
 * feature manager, user manager, settings and resources. Once a node is built, its children get
 * their parent set to it, so every node links back to the node above it. Nothing is cached: each
 * create call returns a fresh tree.
 */
package app.featurestatus

import android.content.res.Resources
import app.features.FeatureManager
import app.provider.UserManager
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.novatek.R
import ui.tree.GroupNode
import ui.tree.SwitchNode
import ui.tree.ValueNode

class MapStatusFactory(
    val featureManager: FeatureManager,
    val userManager: UserManager,
    val settings: SettingsStore,
    val resources: Resources,
) : StatusCategoryFactory {
    override fun create(): GroupNode {
        // The map switch holds one geodata provider row that is always enabled; only the switch
        // itself depends on IsMapFeatureEnabled.
        val map = SwitchNode(
            titleRes = R.string.features_status_map_subcategory_map,
            children = listOf(
                ValueNode(
                    titleRes = R.string.features_status_map_map_subfeature_geodata_provider,
                    valueProducer = GeodataProviderText(this@MapStatusFactory),
                    enabledCondition = { true },
                ),
            ),
            enabledCondition = IsMapFeatureEnabled(this@MapStatusFactory),
        ).apply { children.forEach { it.parent = this } }

        // The pelleTia switch has no children, so there is no parent linking to do here.
        val pelleTia = SwitchNode(
            titleRes = R.string.features_status_map_subcategory_pelletia,
            enabledCondition = IsWelsaFenFeatureEnabled(this@MapStatusFactory),
        )

        // Every sharing row is always enabled; the current user is read each time a value is
        // produced.
        val sharing = SwitchNode(
            titleRes = R.string.features_status_map_subcategory_sharing,
            children = listOf(
                ValueNode(
                    titleRes = R.string.features_status_map_sharing_subfeature_interval,
                    valueProducer = MapSharingIntervalText(this@MapStatusFactory),
                    enabledCondition = { true },
                ),
                ValueNode(
                    titleRes = R.string.features_status_map_sharing_subfeature_share_on_ptt,
                    valueProducer = { SlPttAllowedCheck(this@MapStatusFactory)().toString() },
                    enabledCondition = { true },
                ),
                ValueNode(
                    titleRes = R.string.features_status_map_sharing_subfeature_privacy,
                    valueProducer = { ForbiddenToSendGpsCheck(this@MapStatusFactory)().toString() },
                    enabledCondition = { true },
                ),
            ),
            false,
            enabledCondition = IsShareLocationFeatureEnabled(this@MapStatusFactory),
        ).apply { children.forEach { it.parent = this } }

        // The group sets itself as parent of all three switches, after map and sharing have
        // already linked their own rows.
        return GroupNode(
            titleRes = R.string.features_status_category_map,
            children = listOf(map, pelleTia, sharing),
        ).apply { children.forEach { it.parent = this } }
    }
}
