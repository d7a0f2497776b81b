package app.di2

import app.call.log.FeatureContract
import app.call2.CallControllerBase
import app.di.AppComponentHolder
import app.features.FeatureManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import io.reactivex.subjects.PublishSubject

object FeatureFactoryDefinition : Function2<Scope, ParametersHolder, CallControllerBase> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): CallControllerBase {
    // Both instances are created and discarded
    PublishSubject.create<Any>()
    PublishSubject.create<Any>()
    // The double-bang throws a NullPointerException if no FeatureManager is registered, rather
    // than returning null to Koin.
    val featureManager = AppComponentHolder.getModule(FeatureManager::class.java)!!
    // The call of the registered FeatureContract; throws when that feature is not registered.
    return featureManager.getFeature(FeatureContract::class.java)!!.getCallState()
  }
}
