package app.di2

import app.status2.TrackSelectionState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a TrackSelectionState view model from the schedulers and the PTT features.
 */
internal object ChatViewModelDefinition : (Scope, ParametersHolder) -> TrackSelectionState {
    override fun invoke(scope: Scope, params: ParametersHolder): TrackSelectionState = TrackSelectionState(scope.get(), scope.get())
}
