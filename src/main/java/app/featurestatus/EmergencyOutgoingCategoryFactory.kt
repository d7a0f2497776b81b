/*
 * Builds the emergency status tree: one GroupNode holding four SwitchNodes, for outgoing,
 * incoming, release and covert. The outgoing and incoming switches carry ValueNodes whose lambdas
 * read the current user from userManager each time they run, so values are taken when a lambda
 * runs, not when create is called. Other checks go to helper suppliers that are built with this
 * factory as their argument. Each create call builds a new tree, and parent links are set once
 * each child list exists.
 */
package app.featurestatus

import android.content.res.Resources
import app.model2.emAutoPttTimeout
import app.model2.emergencyWarningTime
import app.model2.hwpat
import app.model2.isAlecEnabled
import app.model2.isCtmcEnabled
import app.model2.isNaemstopEnabled
import app.provider.UserManager
import com.norvivex.flex.novatek.R
import ui.tree.GroupNode
import ui.tree.SwitchNode
import ui.tree.ValueNode

class EmergencyOutgoingCategoryFactory(userManager: UserManager, resources: Resources) : StatusCategoryFactory {

    // each node with children is linked back as the parent of its children
    override fun create(): GroupNode {
        return GroupNode(
                R.string.features_status_category_emergency, listOf(
                SwitchNode(
                        R.string.features_status_emergency_subcategory_outgoing, listOf(
                        ValueNode(R.string.features_status_emergency_outgoing_subfeature_cancellation, {
                            // Shown as on when isNaemstopEnabled is false; the flag is inverted.
                            !userManager.currentUser.isNaemstopEnabled
                        }), ValueNode(R.string.features_status_emergency_outgoing_subfeature_countdown, {
                    resources.getString(R.string.features_status_emergency_outgoing_subfeature_countdown_value, WConfigValueSupplier(this)())
                }, {
                    // The countdown counts as active only for a positive emergencyWarningTime;
                    // zero or below means off.
                    userManager.currentUser.emergencyWarningTime > 0
                }), ValueNode(R.string.features_status_emergency_outgoing_subfeature_ptt_timeout, {
                    resources.getString(R.string.features_status_emergency_outgoing_subfeature_ptt_timeout_value, userManager.currentUser.emAutoPttTimeout("0"))
                }, {
                    // A null result or non-numeric text parses to null and so gives false; e.g.
                    // "15" gives true, while "0" or "abc" give false.
                    val emAutoPttTimeoutInt: Int? = userManager.currentUser.emAutoPttTimeout("0")?.toIntOrNull()
                    emAutoPttTimeoutInt != null && emAutoPttTimeoutInt.toInt() > 0
                }), ValueNode(R.string.features_status_emergency_outgoing_subfeature_key_delay, {
                    resources.getString(R.string.features_status_emergency_outgoing_subfeature_key_delay_value, userManager.currentUser.hwpat)
                }, {
                    // The key delay counts as active only when hwpat is above zero.
                    userManager.currentUser.hwpat > 0
                })), false, FirstConfigFlagCondition(this)
                ).also { outgoing -> outgoing.children.forEach { it.parent = outgoing } }, SwitchNode(
                R.string.features_status_emergency_subcategory_incoming, listOf(
                ValueNode(R.string.features_status_emergency_incoming_subfeature_fullscreen_notification, ConfigGValueSupplier(this)
                ), ValueNode(R.string.features_status_emergency_incoming_subfeature_auto_listening, {
            // Auto listening is shown inverted against isAlecEnabled.
            !userManager.currentUser.isAlecEnabled
        }), ValueNode(R.string.features_status_emergency_incoming_subfeature_ignore_other_channels, {
            userManager.currentUser.isCtmcEnabled
        })), false, SecondConfigFlagCondition(this)
        ).also { incoming -> incoming.children.forEach { it.parent = incoming } }, SwitchNode(
                R.string.features_status_emergency_subcategory_release, emptyList(), enabledCondition = ReleaseConfigValueSupplier(this)
        ), SwitchNode(R.string.features_status_emergency_subcategory_covert, emptyList(), enabledCondition = ConfigZValueSupplier(this)))
        ).also { category -> category.children.forEach { it.parent = category } }
    }

    /**
     * These are kept as public properties; the lambdas in create read these, not the constructor
     * parameters.
     */
    val resources: Resources = resources

    val userManager: UserManager = userManager

}
