package app.di2

import app.channel2.BroadcastCallComponent
import app.context.FeatureHelper2
import app.fragment.callbacks.BroadcastCallViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The single parameter must be the list of target user ids; callers pass it when requesting the
 * view model.
 */
val ListViewModelDefinition2: Function2<Scope, ParametersHolder, BroadcastCallViewModel>
        = {
        scope: Scope, params: ParametersHolder ->
        val (dataInquirers: List<Int>?) = params
        BroadcastCallViewModel(
               dataInquirers,
               FeatureHelper2(BroadcastCallComponent::class.java),
               scope.get(),
        )
}
