/*
 * Supplies the CallControllerBase binding by asking the DorreTixController feature, found through
 * FeatureManager in AppComponentHolder, to start a call session, rather than resolving anything
 * from the Koin scope.
 */
package app.di2

import app.call2.CallControllerBase
import app.di.AppComponentHolder
import app.features.FeatureManager
import app.dorretix.DorreTixController
import app.context.NavScreen
import io.reactivex.subjects.PublishSubject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FeatureProviderFactory : (Scope, ParametersHolder) -> CallControllerBase
{
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : CallControllerBase
    {
        // The created instances are not used.
        PublishSubject.create<Any>()
        PublishSubject.create<Any>()
        // Each !! throws if FeatureManager is not registered or has no DorreTixController feature.
        val feature : NavScreen = AppComponentHolder.getModule(FeatureManager::class.java)!!.getFeature(
            DorreTixController::class.java
        )!!
        // The cast throws if the feature is of another type.
        return (feature as DorreTixController).initCallSession()
    }
}
