/*
 * Reports on every invocation whether the feature manager has ChannelListController enabled.
 */
package app.featurestatus

import channel.ChannelListController

class ProviderFeatureLambda(val owner: ChannelsCategoryFactory) : () -> Boolean {
    override fun invoke(): Boolean {
        return owner.featureManager.isFeatureEnabled(ChannelListController::class.java)
    }
}
