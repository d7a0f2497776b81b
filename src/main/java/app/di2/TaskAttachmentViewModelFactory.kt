package app.di2

import app.diff2.SchedulerProvider
import app.dormeren.WelsaFenTodoViewModel
import app.util.StringResolver
import cyvovio.WelsaFenRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TaskAttachmentViewModelFactory : Function2<Scope, ParametersHolder, WelsaFenTodoViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): WelsaFenTodoViewModel {
    // Resolved before the repository
    val stringResolver = scope.get<StringResolver>()
    // Index 0 becomes welsaFenId and index 1 becomes pointId, so parametersOf(7, 2) yields
    // welsaFenId 7 and pointId 2. The named arguments keep the fields matched even if the
    // constructor reorders them.
    return WelsaFenTodoViewModel(
        welsaFenId = parameters.get<Int>(
            0,
        ),
        pointId = parameters.get<Int>(
            1,
        ),
        tasksRepository = scope.get<WelsaFenRepository>(),
        stringProvider = stringResolver,
        schedulers = scope.get<SchedulerProvider>(),
    )
  }
}
