package app.di2

import app.diff2.SchedulerProvider
import app.dormeren.WelsaFenTodoViewModel
import app.util.StringResolver
import cyvovio.WelsaFenRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TaskAttachmentViewModelFactory : Function2<Scope, ParametersHolder, WelsaFenTodoViewModel> {
  /**
   * Both call-site parameters are read by index as Int, positions 0 and 1; fewer than two
   * parameters fails here.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): WelsaFenTodoViewModel {
    // Resolved before the repository
    val stringResolver = p1.get<StringResolver>()
    return WelsaFenTodoViewModel(
        welsaFenId = p2.get<Int>(
            0,
        ),
        pointId = p2.get<Int>(
            1,
        ),
        tasksRepository = p1.get<WelsaFenRepository>(),
        stringProvider = stringResolver,
        schedulers = p1.get<SchedulerProvider>(),
    )
  }
}
