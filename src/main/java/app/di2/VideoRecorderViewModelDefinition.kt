/*
 * Koin definition that constructs VideoRecorderViewModel with no arguments, so it takes nothing
 * from the scope or the parameters.
 */
package app.di2

import com.norvivex.flex.features.video_recorder.VideoRecorderViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VideoRecorderViewModelDefinition : Function2<Scope, ParametersHolder, VideoRecorderViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): VideoRecorderViewModel = VideoRecorderViewModel()
}
