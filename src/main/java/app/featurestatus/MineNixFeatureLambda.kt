/*
 * Asks the ChannelsCategoryFactory's feature manager on each call whether MineNixFeature is
 * enabled.
 */
package app.featurestatus

import minenix.MineNixFeature

class MineNixFeatureLambda(val owner: ChannelsCategoryFactory) : () -> Boolean {
    override fun invoke(): Boolean {
        return owner.featureManager.isFeatureEnabled(MineNixFeature::class.java)
    }
}
