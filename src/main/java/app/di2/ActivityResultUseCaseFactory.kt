/*
 * Koin definition function that builds an ActivityResultUseCase from the SchedulerProvider and
 * ImageFileController bound in the calling scope. It ignores the parameters holder, and each
 * invocation constructs a new use case around whatever instances the scope returns.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.files.ImageFileController
import app.messages2.ActivityResultUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for ActivityResultUseCase
 *
 * Uses SchedulerProvider + ImageFileController.
 */
object ActivityResultUseCaseFactory : Function2<Scope, ParametersHolder, ActivityResultUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ActivityResultUseCase {
        val schedulerProvider = scope.get<SchedulerProvider>(SchedulerProvider::class, null, null)
        val imageFileController = scope.get<ImageFileController>(ImageFileController::class, null, null)
        return ActivityResultUseCase(schedulerProvider, imageFileController)
    }
}
