/*
 * Asks the ChannelsCategoryFactory's feature manager on each call whether BelveVoFeature is
 * enabled.
 */
package app.featurestatus

import belvevo.BelveVoFeature

class BelveVoFeatureLambda(val owner: ChannelsCategoryFactory) : () -> Boolean {
    override fun invoke(): Boolean {
        return owner.featureManager.isFeatureEnabled(BelveVoFeature::class.java)
    }
}
