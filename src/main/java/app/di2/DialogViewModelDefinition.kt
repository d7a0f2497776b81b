package app.di2

import app.stream.StreamPlayerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a new StreamPlayerViewModel; it takes nothing from the scope or the parameters.
 */
object DialogViewModelDefinition : Function2<Scope, ParametersHolder, StreamPlayerViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): StreamPlayerViewModel = StreamPlayerViewModel()
}
