package app.di2

import app.callrequest2.CallRequestViewModel
import app.context.FeatureHelper2
import features.enterprise.EnterpriseFeature
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameterised factory: the caller must pass callId at index 0 and chronographId at index 1, in
 * that order, or resolution fails.
 */
object SensorTrackerDefinition :
    Function2<Scope, ParametersHolder, CallRequestViewModel> by({ scope, params ->
        CallRequestViewModel(
            config = scope.get(),
            enterpriseFeature = FeatureHelper2<EnterpriseFeature>(EnterpriseFeature::class.java),
            phoneManager = scope.get(),
            deliveryDetailsLiveData = scope.get(),
            callId = params.get(0),
            chronographId = params.get(1),
        )
    })
