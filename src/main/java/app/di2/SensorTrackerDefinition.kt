package app.di2

import app.callrequest2.CallRequestPresenter
import app.context.FeatureHelper2
import app.context.NavScreen
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameterised factory: the caller must pass the view type at index 0 and the priority at index 1,
 * in that order, or resolution fails ((1, 0) first-to-answer, (0, 1) high, (0, 0) normal).
 */
object SensorTrackerDefinition :
    Function2<Scope, ParametersHolder, CallRequestPresenter> by({ scope, params ->
        CallRequestPresenter(
            repository = scope.get(),
            provider = FeatureHelper2<NavScreen>(NavScreen::class.java),
            tracker = scope.get(),
            schedulers = scope.get(),
            viewType = params.get(0),
            priority = params.get(1),
        )
    })
