/*
 * Queries featureManager with the ChatFeature class each time; the answer is not cached.
 */
package app.featurestatus

import app.chat2.ChatFeature

internal class IsChatFeatureEnabled(param: MiscStatusFactory) : () -> Boolean {

    override fun invoke(): Boolean {
        return this.owner.featureManager.isFeatureEnabled(ChatFeature::class.java)
    }

    private val owner = param

}
