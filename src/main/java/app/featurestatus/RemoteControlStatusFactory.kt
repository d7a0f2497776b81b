/*
 * Builds the remote control status group as seven switch rows. Each row gets an enabledCondition
 * lambda that checks a current-user setting, and the camera-share and video-share rows also check
 * a feature flag. The conditions are stored as functions, so they read userManager.currentUser
 * each time they are invoked rather than once while the tree is built. After the group node is
 * made, every child gets its parent set to that group.
 */
package app.featurestatus

import app.features.FeatureManager
import app.model2.isAlntfEnabled
import app.model2.isForbiddenRemoteControl
import app.model2.isPictureProvider
import app.model2.isRpntfEnabled
import app.model2.isRvsEnabled
import app.provider.UserManager
import app.remotepicture.RemotePictureFeature
import com.norvivex.flex.features.remote_video_control.RemoteVideoControlFeature
import com.norvivex.flex.novatek.R
import ui.tree.GroupNode
import ui.tree.SwitchNode

/**
 * A new tree is built on each create() call, because the registry's lazy caches this factory and
 * not the trees it returns.
 */
class RemoteControlStatusFactory(
    val featureManager: FeatureManager,
    val userManager: UserManager,
) : StatusCategoryFactory {
    override fun create(): GroupNode {
        // The first two rows use standalone lambda classes that take this factory as owner, and
        // the rest use inline lambdas that capture featureManager and userManager. In the
        // camera-share and video-share rows the feature flag is checked first, so the user is not
        // read when the feature is off.
        val items = listOf(
            SwitchNode(
                R.string.features_status_remote_subcategory_device_info_share,
                enabledCondition = DeviceDetailsConfigLambda(this),
            ),
            SwitchNode(
                R.string.features_status_remote_subcategory_mic_share,
                enabledCondition = RemoteAudioEnabledLambda(this),
            ),
            SwitchNode(
                R.string.features_status_remote_subcategory_mic_notify,
                enabledCondition = { userManager.currentUser.isAlntfEnabled },
            ),
            SwitchNode(
                R.string.features_status_remote_subcategory_camera_share,
                enabledCondition = {
                    featureManager.isFeatureEnabled(RemotePictureFeature::class.java) &&
                        userManager.currentUser.isPictureProvider
                },
            ),
            SwitchNode(
                R.string.features_status_remote_subcategory_camera_notify,
                enabledCondition = { userManager.currentUser.isRpntfEnabled },
            ),
            SwitchNode(
                R.string.features_status_remote_subcategory_privacy,
                enabledCondition = { userManager.currentUser.isForbiddenRemoteControl },
            ),
            SwitchNode(
                R.string.features_status_remote_subcategory_video_share,
                enabledCondition = {
                    featureManager.isFeatureEnabled(RemoteVideoControlFeature::class.java) &&
                        userManager.currentUser.isRvsEnabled
                },
            ),
        )
        // The group must exist before it can be assigned as a parent, so the back-links are set
        // only after construction.
        val node = GroupNode(R.string.features_status_category_remote_control, items)
        // The loop walks node.children of the built group rather than the local list, and points
        // each entry's parent at node.
        val iterator = node.children.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            item.parent = node
        }
        return node
    }
}
