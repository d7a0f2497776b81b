package feature

import app.context.FeatureHelper2
import app.context.NavScreen

/** Runs an action on a feature instance once it is enabled (FeatureHelper2.withFeature). */
class FeatureAccessor<F : NavScreen>(featureClass: Class<F>) {
    private val helper = FeatureHelper2(featureClass)

    fun access(action: (F) -> Unit) {
        helper.withFeature(action)
    }
}
