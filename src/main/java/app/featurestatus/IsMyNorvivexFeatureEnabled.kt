package app.featurestatus

import features.mytassta.MyTasstaFeature

/**
 * Reports whether the MyNorvivex feature is enabled, asked of the feature manager on every call.
 */
internal class IsMyNorvivexFeatureEnabled(param: MiscStatusFactory) : () -> Boolean {

    override fun invoke(): Boolean {
        val featureManager = owner.featureManager
        return featureManager.isFeatureEnabled(MyTasstaFeature::class.java)
    }

    private val owner = param

}
