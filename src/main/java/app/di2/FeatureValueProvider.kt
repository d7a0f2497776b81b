package app.di2

import app.di.AppComponentHolder
import app.call2.CallControllerBase
import app.features.FeatureManager
import calrovel.CalroVelFeature
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import io.reactivex.subjects.PublishSubject

/**
 * Factory for the CalroVelFeature call
 *
 * Gets the FeatureManager module and returns fetchCall() of its CalroVelFeature (the feature must
 * be registered).
 */
object FeatureValueProvider : Function2<Scope, ParametersHolder, CallControllerBase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CallControllerBase {
        PublishSubject.create<Any>()
        PublishSubject.create<Any>()
        // The double-bang throws if FeatureManager is not registered, so this factory cannot
        // return null for a missing module.
        val featureManager = AppComponentHolder.getModule(FeatureManager::class.java)!!
        val feature = featureManager.getFeature(CalroVelFeature::class.java)!!
        // Returns the fetched call value itself, not the feature, so the bound type is whatever
        // fetchCall yields.
        return feature.fetchCall()
    }
}
