/*
 * Asks the MiscStatusFactory's feature manager on each call whether ChatFeature is enabled.
 */
package app.featurestatus

import app.chat2.ChatFeature

class ChatFeatureGateLambda(val owner: MiscStatusFactory) : () -> Boolean {
    override fun invoke(): Boolean {
        return owner.featureManager.isFeatureEnabled(ChatFeature::class.java)
    }
}
